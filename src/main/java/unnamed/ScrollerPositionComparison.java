/*
 * Reports as a Boolean whether the scroller's offset is still below its maximum: offset 120 with
 * maximum 300 gives true, and 300 with 300 gives false.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScrollerPositionComparison extends LambdaBase implements Function0 {
    final ScrollerPosition scrollerPosition;

    public ScrollerPositionComparison(ScrollerPosition scrollerPosition) {
        super(0);
        this.scrollerPosition = scrollerPosition;
    }

    @Override
    public final Object invoke() {
        return this.scrollerPosition.offset.getFloatValue() < this.scrollerPosition.maximum.getFloatValue();
    }
}
