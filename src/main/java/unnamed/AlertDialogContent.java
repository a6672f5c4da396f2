/*
 * Composable content for a dialog's button row: unless Compose allows skipping, it lays out the
 * dismiss and confirm slots through DialogLayout.buttonsFlow with spacing values 8 and 12.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlertDialogContent extends LambdaBase implements Function2 {
    final Function2 dismissButton;
    final Function2 confirmButton;

    public AlertDialogContent(Function2 function2, Function2 function21) {
        super(2);
        this.dismissButton = function2;
        this.confirmButton = function21;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ComposerImpl composerImpl;
        // Low bits equal to 2 mean no argument changed; only then, and only if the composer is
        // skipping, is the whole group reused.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).isSkipping()) composerImpl.skipToGroupEnd();
        else {
            PaddingSpec dialogActionsPadding = DialogLayout.actionsPadding;
            DialogLayout.buttonsFlow(8.0f, 12.0f, ComposableLambdas.remember(1887135077, composer, new DialogButtonsRow(dismissButton, confirmButton)), composer, 438);
        }
        return Unit.INSTANCE;
    }
}
