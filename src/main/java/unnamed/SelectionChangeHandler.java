/*
 * Handles a request to move a text field's selection to (start, end) and returns whether the value
 * was updated. Offsets arrive unmapped unless the third argument is true, in which case
 * offsetMapping is skipped. When enabled and the range differs from the current selection and lies
 * inside the text, the handler updates selection mode on the manager. It then emits a
 * TextFieldValue with the same text and the new range through state.onValueChange.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class SelectionChangeHandler extends LambdaBase implements Function3 {
    final OffsetMapping offsetMapping;
    final boolean enabled;
    final TextFieldValue value;
    final TextFieldManager manager;
    final EditorState state;

    public SelectionChangeHandler(OffsetMapping offsetMapping, boolean enabled, TextFieldValue textFieldValue, TextFieldManager textFieldManager, EditorState editorState) {
        super(3);
        this.offsetMapping = offsetMapping;
        this.enabled = enabled;
        this.value = textFieldValue;
        this.manager = textFieldManager;
        this.state = editorState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object start, Object end, Object mapped) {
        long packedValue;
        boolean changed = false;
        int max;
        TwoDirectionLayout handleState;
        int startOffset = ((Number) start).intValue();
        int endOffset = ((Number) end).intValue();
        boolean alreadyMapped = ((Boolean) mapped).booleanValue();
        if (!alreadyMapped) {
            startOffset = this.offsetMapping.mapOffset(startOffset);
        }
        if (!alreadyMapped) {
            endOffset = this.offsetMapping.mapOffset(endOffset);
        }
        boolean isEnabled = this.enabled;
        TextFieldManager textFieldManager = this.manager;
        if (isEnabled) {
            packedValue = this.value.selection;
            int defaultValue = TextRangeDefaults.defaultValue;
            // Only act when the new range differs from the current selection.
            if (startOffset != ((int) (packedValue >> 32)) || endOffset != ((int) (packedValue & 0xffffffffL))) {
                int min = Math.min(startOffset, endOffset);
                handleState = TwoDirectionLayout.None;
                max = Math.max(startOffset, endOffset);
                // Example: for text "hello" (length 5), the range (2, 4) passes, but (2, 9) or
                // (-1, 3) only resets the manager and returns false.
                if (min >= 0 && max <= this.value.text.content.length()) {
                    // A non-empty range from unmapped offsets enters selection mode. A collapsed
                    // or already-mapped range instead deactivates the manager and clears the
                    // handles.
                    if (!alreadyMapped && startOffset != endOffset) {
                        textFieldManager.startSelection(true);
                    } else {
                        textFieldManager.setActive(false);
                        textFieldManager.setHandleState(handleState);
                    }
                    // The new value keeps the same text and passes null as the third argument.
                    this.state.onValueChange.invoke(new TextFieldValue(this.value.text, TextRangeFactory.pack(startOffset, endOffset), null));
                    changed = true;
                } else {
                    textFieldManager.setActive(false);
                    textFieldManager.setHandleState(handleState);
                }
            }
        }
        // False when disabled, when the range is unchanged, or when it is out of bounds.
        return Boolean.valueOf(changed);
    }
}
