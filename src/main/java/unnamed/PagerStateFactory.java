/*
 * Function0 that builds a new PagerStateHolder on every invoke. Each holder starts at page 0 with
 * offset fraction 0 and uses the captured page-count function, so every holder it makes begins
 * from the same position.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class PagerStateFactory extends LambdaBase implements Function0 {
    final int $initialPage;
    final float $initialPageOffsetFraction;
    final Function0 $pageCount;

    public PagerStateFactory(Function0 function0) {
        super(0);
        this.$initialPage = 0;
        this.$initialPageOffsetFraction = 0.0f;
        this.$pageCount = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new PagerStateHolder(this.$initialPage, this.$initialPageOffsetFraction, this.$pageCount);
    }
}
