/*
 * Increments the painter's j value by one only when _a equals j's current value. For example, with
 * _a 3 and j 3, j becomes 4, and further calls leave it at 4 until _a matches again.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.VectorPainter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VectorPainterRedrawLambda extends LambdaBase implements Function0 {
    final VectorPainter painter;

    public VectorPainterRedrawLambda(VectorPainter vectorPainter) {
        super(0);
        painter = vectorPainter;
    }

    @Override
    public final Object invoke() {
        VectorPainter vectorPainter = painter;
        if (vectorPainter._a == vectorPainter.j.getIntValue()) {
            VectorPainter vectorPainter2 = painter;
            int i = vectorPainter2.j.getIntValue() + 1;
            vectorPainter2.j.setIntValue(i);
        }
        return Unit.INSTANCE;
    }
}
