/*
 * Holds a function, a flag and a count, and when invoked with a composer and changed flags passes
 * them to one of two composable functions. The constructor's parameter order sets the kind.
 * (Function0, boolean, int) gives 0 and routes to HelpDialogDefault. (boolean, Function0, int)
 * gives 1 and routes to PowerButtonContent.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailDialogsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.ScreenTranslationScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda2 implements Function2 {
    public final int kind;
    public final Function0 content;
    public final boolean enabled;
    public final int count;

    public DialogContentLambda2(boolean enabled, Function0 content, int count) {
        this.kind = 1;
        this.enabled = enabled;
        this.content = content;
        this.count = count;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int selectedKind = this.kind;
        int countValue = this.count;
        Function0 contentFunction = this.content;
        boolean isEnabled = this.enabled;
        Composer composer = (Composer) composerArg;
        // changedArg must be an Integer; any other type fails the cast with ClassCastException.
        int changed = ((Integer) changedArg).intValue();
        switch (selectedKind) {
            case 0:
                return MangaDetailDialogsKt.HelpDialogDefault(contentFunction, isEnabled, countValue, composer, changed);
            // Only the two constructors set kind, so this branch serves kind 1.
            default:
                return ScreenTranslationScreenKt.PowerButtonContent(contentFunction, isEnabled, countValue, composer, changed);
        }
    }

    public DialogContentLambda2(Function0 content, boolean enabled, int count) {
        this.kind = 0;
        this.content = content;
        this.enabled = enabled;
        this.count = count;
    }
}
