/*
 * Builds Android RenderEffect blur and offset effects. A null input gives a standalone effect;
 * otherwise the input's own RenderEffect is used as the source. The edge treatment is converted
 * through LazyFactory.toTileMode. The offset arrives as one packed long and is split into x and y
 * with PackedOffset.
 */
package unnamed;

import android.graphics.RenderEffect;

public final class RenderEffectFactory {
    public static final RenderEffectFactory INSTANCE = new RenderEffectFactory();

    public final RenderEffect createBlurEffect(InputEffect input, float radiusX, float radiusY, int edgeTreatment) {
        return input == null ? RenderEffect.createBlurEffect(radiusX, radiusY, LazyFactory.toTileMode(edgeTreatment)) : RenderEffect.createBlurEffect(radiusX, radiusY, input.asRenderEffect(), LazyFactory.toTileMode(edgeTreatment));
    }

    public final RenderEffect createOffsetEffect(InputEffect input, long offset) {
        return input == null ? RenderEffect.createOffsetEffect(PackedOffset.getX(offset), PackedOffset.getY(offset)) : RenderEffect.createOffsetEffect(PackedOffset.getX(offset), PackedOffset.getY(offset), input.asRenderEffect());
    }
}
