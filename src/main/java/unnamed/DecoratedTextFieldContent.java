/*
 * Composable lambda body for a text field. When invoked with a composer and change mask, it either
 * skips or calls the decoration box with an inner composable that draws the field content.
 * Everything the inner content needs (input state, style, line limits, scroll position, modifiers,
 * selection manager, offset mapping and density) is captured at construction. On every invocation
 * that is not skipped, it is copied into a new DecorationContent.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DecoratedTextFieldContent extends AbstractLambda implements Function2 {
    /**
     * Called with the wrapped inner content, the composer and a fixed mask of 6, so the decoration
     * box decides where that content is placed.
     */
    final Function3 decorationBox;
    final TextInputState state;
    final TextStyle2 textStyle;
    final int minLines;
    final int maxLines;
    final FieldScrollerPosition scrollerPosition;
    final FieldValue value;
    final VisualTransform visualTransformation;
    final UiModifier cursorModifier;
    final UiModifier drawModifier;
    final UiModifier onPositionedModifier;
    final UiModifier magnifierModifier;
    final BringIntoViewHandle bringIntoViewRequester;
    final FieldSelectionManager manager;
    final boolean showHandleAndMagnifier;
    final boolean readOnly;
    final Function1 onTextLayout;
    final OffsetMap offsetMapping;
    final DensityInfo density;

    public DecoratedTextFieldContent(Function3 decorationBox, TextInputState state, TextStyle2 textStyle, int minLines, int maxLines, FieldScrollerPosition scrollerPosition, FieldValue value,
                              VisualTransform visualTransformation, UiModifier cursorModifier, UiModifier drawModifier, UiModifier onPositionedModifier,
                              UiModifier magnifierModifier, BringIntoViewHandle bringIntoViewRequester, FieldSelectionManager manager, boolean showHandleAndMagnifier, boolean readOnly,
                              Function1 onTextLayout, OffsetMap offsetMapping, DensityInfo density) {
        // Arity 2 matches the two parameters of invoke, the composer and the change mask.
        super(2);
        this.decorationBox = decorationBox;
        this.state = state;
        this.textStyle = textStyle;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.scrollerPosition = scrollerPosition;
        this.value = value;
        this.visualTransformation = visualTransformation;
        this.cursorModifier = cursorModifier;
        this.drawModifier = drawModifier;
        this.onPositionedModifier = onPositionedModifier;
        this.magnifierModifier = magnifierModifier;
        this.bringIntoViewRequester = bringIntoViewRequester;
        this.manager = manager;
        this.showHandleAndMagnifier = showHandleAndMagnifier;
        this.readOnly = readOnly;
        this.onTextLayout = onTextLayout;
        this.offsetMapping = offsetMapping;
        this.density = density;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        UiComposer composer = (UiComposer) composerArg;
        // The body returns early only when the low two bits of the mask equal 2 and the composer
        // reports it is skipping. Any other mask, for example 0 or 3, always re-runs the
        // decoration box.
        if ((((Number) changed).intValue() & 3) == 2) {
            UiComposerImpl composerImpl = (UiComposerImpl) composer;
            if (composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The inner content is wrapped under a fixed key with this composer. Every field value is
        // forwarded as captured, so changing any of them means rebuilding this lambda.
        this.decorationBox.invoke(ComposableLambdaFactory.create(2032502107, composer, new DecorationContent(this.state, this.textStyle, this.minLines, this.maxLines, this.scrollerPosition, this.value, this.visualTransformation, this.cursorModifier, this.drawModifier, this.onPositionedModifier, this.magnifierModifier, this.bringIntoViewRequester, this.manager, this.showHandleAndMagnifier, this.readOnly, this.onTextLayout, this.offsetMapping, this.density)), composer, 6);
        return Unit.INSTANCE;
    }
}
