/*
 * Placement block that places the captured item at offset 0, 0 in the placement area it is invoked
 * with, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RunBlockLambda extends LambdaBase implements Function1 {
    final PlaceableItem receiver;

    public RunBlockLambda(PlaceableItem recv) {
        super(1);
        this.receiver = recv;
    }

    public final Object invoke(Object recv) {
        PlacementArea.place((PlacementArea) recv, this.receiver, 0, 0);
        return Unit.INSTANCE;
    }
}
