/*
 * One-argument function that prepares a handle for drawing. From the draw cache scope it builds a
 * handle path and a tinted color filter, then registers a DrawHandleBlock through scope.onDraw and
 * returns that call's result.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DrawHandleLambda extends LambdaBase implements Function1 {
    final long handleColor;
    final Function0 iconVisible;
    final boolean isLeft;

    public DrawHandleLambda(final long handleColor, final Function0<Boolean> iconVisible, final boolean isLeft) {
        super(1);
        this.handleColor = handleColor;
        this.iconVisible = iconVisible;
        this.isLeft = isLeft;
    }

    @Override
    public final Object invoke(final Object value) {
        final DrawCacheScope scope = (DrawCacheScope) value;
        final long size = scope.params.size();
        // The radius is half of PackedSize.minDimension(size), so a value of 48 gives a path built
        // with 24.0f.
        final HandlePath offset = FloatMath.handlePath(scope, PackedSize.minDimension(size) / 2.0f);
        final long handleColor = this.handleColor;
        // API 29 and later take a blend filter from BlendFilterApi29, and older versions take a
        // PorterDuffColorFilter with the color converted to ARGB; both use mode 5.
        final ColorFilter colorFilter =
                Build.VERSION.SDK_INT >= 29 ? BlendFilterApi29.INSTANCE.create(handleColor, 5) :
                        new PorterDuffColorFilter(UiUtilsKt.toArgb(handleColor), Alignment.toPorterDuffMode(5));
        final BlendColorFilter filter = new BlendColorFilter(handleColor, 5, colorFilter);
        return scope.onDraw(new DrawHandleBlock(iconVisible, isLeft, offset, filter));
    }
}
