/*
 * Re-invokes SpacedContent.render with captured main-axis spacing, cross-axis spacing and content,
 * taking the composer from its first argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacedContentLambda extends LambdaBase implements Function2 {
    final Function2 content;
    final int changed;
    final float crossAxisSpacing;
    final float mainAxisSpacing;

    public SpacedContentLambda(float f, float f2, Function2 function2, int i) {
        super(2);
        this.mainAxisSpacing = f;
        this.crossAxisSpacing = f2;
        this.content = function2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The int argument is only unboxed and then ignored; the captured changed flags get their
        // lowest bit set before updateChangedFlags.
        SpacedContent.render(this.mainAxisSpacing, this.crossAxisSpacing, this.content, (Composer) obj, ChangedFlagsHelper.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
