/*
 * Handles a tap on a text field. It first makes sure of focus: an unfocused field requests focus,
 * and a focused editable field shows the software keyboard. Then, if the field is focused and
 * enabled, a tap outside selection mode moves the cursor to the tapped character, while a tap in
 * selection mode goes to the selection controller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionTapHandler extends LambdaBase implements Function1 {
    final EditorState state;
    final FocusRequesterRef focusRequester;
    final boolean readOnly;
    final boolean enabled;
    final SelectionController manager;
    final OffsetMapper offsetMapping;

    public SelectionTapHandler(EditorState state, FocusRequesterRef focusRequester, boolean readOnly, boolean enabled, SelectionController manager, OffsetMapper offsetMapping) {
        super(1);
        this.state = state;
        this.focusRequester = focusRequester;
        this.readOnly = readOnly;
        this.enabled = enabled;
        this.manager = manager;
        this.offsetMapping = offsetMapping;
    }

    @Override
    public final Object invoke(Object arg) {
        PointerOffset tapOffset = (PointerOffset) arg;
        long position = tapOffset.packedValue;
        EditorState state = this.state;
        FocusRequesterRef focusRequester = this.focusRequester;
        boolean readOnly = this.readOnly;
        // Focus is read again below, after this request, so the cursor moves on this tap only if
        // focus is already in place by then.
        if (!state.isFocused()) {
            focusRequester.requestFocus(FocusOption.standard);
        } else if (!readOnly) {
            TextInputSession session = state.inputSession;
            if (session != null) {
                ((TextInputSessionImpl) session).showSoftwareKeyboard();
            }
        }
        if (this.state.isFocused() && this.enabled) {
            if (this.state.getHandleMode() != HandleMode.Selection) {
                TextLayoutInfo layoutInfo = this.state.getLayoutInfo();
                // Without layout info no character position can be found, so the tap changes
                // nothing.
                if (layoutInfo != null) {
                    EditorState currentState = this.state;
                    OffsetMapper offsetMapper = this.offsetMapping;
                    EditorValue value = currentState.currentValue;
                    ValueCallback onValueChange = currentState.onValueChange;
                    // The layout gives an offset in the displayed text, which is mapped back so
                    // the caret lands on the matching original character.
                    int offset = offsetMapper.transformedToOriginal(layoutInfo.getOffsetForPosition(position, true));
                    // Sends a copy of the value with a collapsed range, so a tap at offset 4 gives
                    // the range 4..4.
                    onValueChange.invoke(TextValues.copyOf(value.content, null, TextRanges.of(offset, offset), 5));
                    // Cursor handle mode is set only for non-empty text, so an empty field keeps
                    // its current mode.
                    if (((TextContent) currentState.textHolder.value).chars.length() > 0) {
                        HandleMode cursorMode = HandleMode.Cursor;
                        currentState.handleMode.setValue(cursorMode);
                    }
                }
            } else {
                this.manager.handleTap(tapOffset);
            }
        }
        return Unit.INSTANCE;
    }
}
