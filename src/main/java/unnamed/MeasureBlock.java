/*
 * A one-argument function object run with a placement scope that places one captured placeable at
 * the owner's offsets, after converting those offsets through the captured measure scope's f0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeasureBlock extends LambdaBase implements Function1 {
    final MeasureState outer;
    final wx7 placeable;
    final qm6 measureScope;

    public MeasureBlock(MeasureState outerInstance, wx7 placeable, qm6 measureScope)
    {
        super(1);
        this.outer = outerInstance;
        this.placeable = placeable;
        this.measureScope = measureScope;
    }

    @Override
    public final Object invoke(Object complete)
    {
        vx7 placementScope = (vx7)complete;
        MeasureState outerInstance = this.outer;

        // The owner's flipped flag picks vx7.f over vx7.d; both calls receive the same converted
        // offsets.
        if(outerInstance.flipped)
        {
            vx7.f(placementScope, placeable, measureScope.f0(outerInstance.offsetX), measureScope.f0(outerInstance.offsetY));
        } else
        {
            vx7.d(placementScope, placeable, measureScope.f0(outerInstance.offsetX), measureScope.f0(outerInstance.offsetY));
        }

        // The function result is Kotlin's Unit singleton.
        return Unit.a;
    }

}
