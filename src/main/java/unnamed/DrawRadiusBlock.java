/*
 * Draw callback that first draws the node's own content, then draws an image on top, shifted right
 * by the radius and rotated 45 degrees, using the given colour filter.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawRadiusBlock extends AbstractLambda implements Function1 {
    final float radius;
    final ImageBitmapRef imageBitmap;
    final ColorFilterRef colorFilter;

    public DrawRadiusBlock(float radius, ImageBitmapRef imageBitmap, TintColorFilter colorFilter) {
        super(1);
        this.radius = radius;
        this.imageBitmap = imageBitmap;
        this.colorFilter = colorFilter;
    }

    @Override
    public final Object invoke(Object scope) {
        ContentDrawScopeImpl drawScope = (ContentDrawScopeImpl) ((DrawScopeBase) scope);
        // Content is drawn before the save, so the translate and rotate applied below do not
        // affect it.
        drawScope.drawContent();
        float radius = this.radius;
        ImageBitmapRef image = this.imageBitmap;
        ColorFilterRef filter = this.colorFilter;
        ChunkLoadState drawContext = drawScope.canvasScope.drawContext;
        long size = drawContext.getSize();
        // The canvas is saved before transforming. The finally block restores it with the saved
        // size even if drawImage throws, so later drawing is not left translated or rotated.
        drawContext.getCanvas().save();
        try {
            DrawTransformImpl transform = (DrawTransformImpl) drawContext.transform;
            transform.translate(radius, 0.0f);
            transform.rotate(45.0f, 0L);
            // The image is drawn at offset 0L in the transformed space, so its placement comes
            // only from the translation and rotation above.
            DrawScopeExt.drawImage(drawScope, image, 0L, filter, 46);
        } finally {
            DrawTransforms.restore(drawContext, size);
        }
        return Unit.INSTANCE;
    }
}
