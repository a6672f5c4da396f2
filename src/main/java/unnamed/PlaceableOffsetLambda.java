/*
 * Placement function that places a measured item at a horizontal offset, which is the owner's
 * animation value when one is running and the fixed offset otherwise. The vertical position is
 * always 0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaceableOffsetLambda extends LambdaBase implements Function1 {
    final float offset;
    final OffsetNode owner;
    final MeasuredItem placeable;

    public PlaceableOffsetLambda(MeasuredItem placeable, OffsetNode owner, float offset) {
        super(1);
        this.placeable = placeable;
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        PlacementContext scope = (PlacementContext)obj;
        MeasuredItem item = this.placeable;
        OffsetNode node = this.owner;
        // The animation is read on each call, so repeated placements follow its current value.
        AnimatedValue animation = node.offsetAnimation;
        float position;
        if(animation != null) {
            position = ((Number)animation.getValue()).floatValue();
        } else {
            position = this.offset;
        }

        // The float is truncated toward zero, so 12.7 places at 12 and -3.5 at -3.
        PlacementContext.place(scope, item, (int)position, 0);
        return Unit.INSTANCE;
    }
}
