/*
 * Fills a text field's accessibility semantics with its displayed text, selection, disabled and
 * password flags, editability and IME action. It also registers actions for layout, setting and
 * inserting text, selection, IME action, click, long click and clipboard use. Editing actions
 * require the field to be enabled and not read-only. Copy and cut also require a non-collapsed
 * selection in a field that is not a password field. Each action object receives the field state
 * and captured values it needs when this block runs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class TextFieldSemanticsApplier extends LambdaBase implements Function1 {
    final TextTransformResult transformedText;
    final TextFieldValueState value;
    final boolean enabled;
    final boolean isPassword;
    final boolean readOnly;
    final ImeOptionsConfig imeOptions;
    final FieldInputState state;
    final OffsetMapper offsetMapping;
    final FieldSelectionManager manager;
    final FocusRequestHandle focusRequester;

    public TextFieldSemanticsApplier(TextTransformResult transformedText, TextFieldValueState value, boolean enabled, boolean isPassword, boolean readOnly, ImeOptionsConfig imeOptions, FieldInputState state, OffsetMapper offsetMapping, FieldSelectionManager manager, FocusRequestHandle focusRequester) {
        super(1);
        this.transformedText = transformedText;
        this.value = value;
        this.enabled = enabled;
        this.isPassword = isPassword;
        this.readOnly = readOnly;
        this.imeOptions = imeOptions;
        this.state = state;
        this.offsetMapping = offsetMapping;
        this.manager = manager;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object $this$semantics) {
        SemanticsSettings config = (SemanticsSettings) ((SemanticsPropertySink) $this$semantics);
        SemanticsKey textKey = SemanticsPropertyKeys.editableText;
        // The transformed text is exposed rather than the raw value text.
        StyledText text = transformedText.text;
        KProperty textKey$delegate = SemanticsPropertyAccess.delegatedProperties[16];
        config.set(textKey, text);
        SemanticsKey textSelectionRangeKey = SemanticsPropertyKeys.textSelectionRange;
        // The packed selection value is wrapped in a range object before it is stored.
        Object selectionRange = new PackedTextRange(value.selection);
        KProperty textSelectionRangeKey$delegate = SemanticsPropertyAccess.delegatedProperties[17];
        config.set(textSelectionRangeKey, selectionRange);
        // disabled and password are marker properties: their presence, with Unit as the value,
        // carries the meaning.
        if (!enabled) {
            Unit unit = Unit.INSTANCE;
            config.set(SemanticsPropertyKeys.disabled, unit);
        }
        if (isPassword) {
            Unit unit = Unit.INSTANCE;
            config.set(SemanticsPropertyKeys.password, unit);
        }

        // tmp gates every editing action below. An enabled read-only field therefore gets
        // isEditable false and no set-text, insert, cut or paste actions, but still gets selection
        // and copy.
        final boolean tmp = enabled && !readOnly;
        SemanticsKey isEditableKey = SemanticsPropertyKeys.isEditable;
        Boolean isEditable = tmp;
        KProperty isEditable$delegate = SemanticsPropertyAccess.delegatedProperties[23];
        config.set(isEditableKey, isEditable);
        SemanticsPropertyAccess.setTextLayoutAction((SemanticsPropertySink) $this$semantics, new LayoutResultAction(state));
        if (tmp) {
            LabeledAction setTextInfo = new LabeledAction(null, new SetTextAction(state, (SemanticsPropertySink) $this$semantics));
            config.set(SemanticsActionKeys.setText, setTextInfo);
        }
        if (tmp) {
            LabeledAction insertTextInfo = new LabeledAction(null, new InsertTextAction(readOnly, enabled, state, (SemanticsPropertySink) $this$semantics, value));
            config.set(SemanticsActionKeys.insertTextAtCursor, insertTextInfo);
        }
        // Selection changes are offered even for disabled or read-only fields, with enabled passed
        // into the action.
        LabeledAction setSelectionInfo = new LabeledAction(null, new SetSelectionAction(offsetMapping, enabled, value, manager, state));
        config.set(SemanticsActionKeys.setSelection, setSelectionInfo);
        int imeAction = imeOptions.imeAction;
        Object imeActionValue = new ImeActionValue(imeAction);
        SemanticsKey imeActionKey = SemanticsPropertyKeys.imeAction;
        config.set(imeActionKey, imeActionValue);
        LabeledAction performImeActionInfo = new LabeledAction(null, new ImeActionHandler(state, imeOptions));
        config.set(SemanticsActionKeys.performImeAction, performImeActionInfo);
        // Click and long-click actions are registered for every field, including disabled ones.
        LabeledAction onClickInfo = new LabeledAction(null, new ClickFocusAction(state, focusRequester, readOnly));
        config.set(SemanticsActionKeys.onClick, onClickInfo);
        LabeledAction onLongClickInfo = new LabeledAction(null, new LongClickAction(manager));
        config.set(SemanticsActionKeys.onLongClick, onLongClickInfo);
        // Copy needs a non-collapsed selection in a field that is not a password field. Cut also
        // needs editability, so it is nested inside.
        if (!PackedTextRange.isCollapsed(this.value.selection) && !isPassword) {
            LabeledAction copyInfo = new LabeledAction(null, new CopyTextAction(manager));
            config.set(SemanticsActionKeys.copyText, copyInfo);
            if (tmp) {
                LabeledAction cutInfo = new LabeledAction(null, new CutTextAction(manager));
                config.set(SemanticsActionKeys.cutText, cutInfo);
            }
        }
        if (tmp) {
            // Paste depends only on editability, not on the selection or the password flag.
            config.set(SemanticsActionKeys.pasteText, new LabeledAction(null, new PasteTextAction(manager)));
        }
        return Unit.INSTANCE;
    }
}
