/*
 * Composable content that places an empty layout tagged "indicatorRipple", given a theme shape and
 * a ripple that reacts to the captured interaction source.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndicatorRippleContent extends LambdaBase implements Function2 {
    final BasicInteractionSource offsetInteractionSource;

    public IndicatorRippleContent(BasicInteractionSource offsetInteractionSource) {
        super(2);
        this.offsetInteractionSource = offsetInteractionSource;
    }


    @Override
    final public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ComposerImpl composerImpl;
        // Recomposition is skipped only when the low change bits equal 2 and the composer reports
        // it can skip; otherwise the modifier chain and ripple are rebuilt.
        if ((((Number) p2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).isSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            EmptyLayout.place(androidx.compose.foundation.d.a(SentinelMarker.withShape(androidx.compose.ui.layout.a.c(ModifierCompanion.INSTANCE, "indicatorRipple"), ThemeShapes.shapeFor(composer, 5)), this.offsetInteractionSource, RippleFactory.create(false, 0.0f, composer, 0, 7)), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
