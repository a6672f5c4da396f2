/*
 * Draw modifier body that draws the content and then a rectangle filled with a brush over it,
 * using a captured position, size and draw style.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RectBrushLambda extends LambdaBase implements Function1 {
    final Brush brush;
    final long rectTopLeft;
    final DrawStyle style;
    final long size;

    public RectBrushLambda(Brush brush, long j, long j2, DrawStyle drawStyle) {
        super(1);
        this.brush = brush;
        this.rectTopLeft = j;
        this.size = j2;
        this.style = drawStyle;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentDrawScope scope = (ContentDrawScope) (DrawScope) obj;
        // Drawing the content first puts the rectangle on top of it.
        scope.drawContent();
        DrawHelper.drawRect(scope, this.brush, this.rectTopLeft, this.size, 0.0f, this.style, 104);
        return Unit.INSTANCE;
    }
}
