/*
 * Fills an input method request with the captured editor value, IME options, edit-command callback
 * and IME-action callback, plus state read from the owner's input node at call time. When the
 * owner has no input node, the text field state, selection manager and view configuration are set
 * to null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextFieldEditCommandLambda extends LambdaBase implements Function1 {
    final EditorValue value;
    final TextInputServiceAdapter owner;
    final ImeOptionsConfig imeOptions;
    final Function1 onEditCommand;
    final Function1 onImeActionPerformed;

    public TextFieldEditCommandLambda(EditorValue value, TextInputServiceAdapter owner, ImeOptionsConfig imeOptions,
            EditCommandCallback onEditCommand, Function1 onImeActionPerformed) {
        super(1);
        this.value = value;
        this.owner = owner;
        this.imeOptions = imeOptions;
        this.onEditCommand = onEditCommand;
        this.onImeActionPerformed = onImeActionPerformed;
    }

    @Override
    public final Object invoke(Object obj) {
        InputMethodRequest request = (InputMethodRequest) obj;
        final EditorValue editorValue = value;
        // The input node is read on each call, not at construction, so the request reflects
        // whichever node the owner holds when this runs.
        final InputModifierNode inputNode = owner.inputNode;
        final ImeOptionsConfig options = imeOptions;
        final Function1 editCommandHandler = onEditCommand;
        final Function1 imeActionHandler = onImeActionPerformed;
        request.value = editorValue;
        request.imeOptions = options;
        request.onEditCommand = editCommandHandler;
        request.onImeActionPerformed = imeActionHandler;
        request.textFieldState = inputNode != null ? inputNode.textFieldState : null;
        request.selectionManager = inputNode != null ? inputNode.selectionManager : null;
        request.viewConfiguration = inputNode != null ? (ViewConfig) NodeLocals.currentValueOf(inputNode, LocalValues.viewConfigLocal) : null;
        // The request is changed in place, and Unit is returned as the Kotlin function result.
        return Unit.INSTANCE;
    }
}
