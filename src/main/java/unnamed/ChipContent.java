/*
 * A composable lambda that renders a chip. It reads the label text, rejects a blank label, and
 * passes the text to ChipComposables.Chip with the stored enabled flag, click handler and default
 * modifier. Its third argument carries Compose change flags, and these decide whether the whole
 * body can be skipped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ChipContent extends CompositionLocalBase implements Function3 {
    final Function3 leadingIcon;
    final Function2 label;
    final Function0 onClick;
    final UiModifier modifier;
    final boolean enabled;

    public ChipContent(ChipLabelFunction chipLabelFunction, boolean bl, Function0 function0) {
        // Arity 3 matches the scope, composer and flags arguments of invoke.
        super(3);
        this.label = chipLabelFunction;
        this.enabled = bl;
        this.modifier = ModifierCompanion.INSTANCE;
        this.leadingIcon = null;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        ChipScope chipScope = (ChipScope) object;
        UiComposer composer = (UiComposer) object2;
        int n = ((Number) object3).intValue();
        if ((n & 6) == 0) {
            // Records whether chipScope changed, as 4 if it did and 2 if not, but only when the
            // caller left those bits unset.
            n |= ((UiComposerImpl) composer).changed(chipScope) ? 4 : 2;
        }
        UiComposerImpl composerImpl;
        // Skip when nothing changed and the composer allows skipping
        if ((n & 0x13) == 18 && (composerImpl = (UiComposerImpl) composer).isSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            String text = (String) this.label.invoke(composer, 0);
            if (StringOps.isBlank(text)) {
                ErrorReporter.report("Label must not be blank");
                // A blank label reports an error and returns null instead of Unit, so no chip is
                // composed.
                return null;
            }
            // Shifting by 6 and masking with 896 moves the scope's change bits into the position
            // Chip expects. For example, 4 becomes 256 and 2 becomes 128.
            ChipComposables.Chip(text, this.enabled, chipScope, this.modifier, this.leadingIcon, this.onClick, composer, n << 6 & 896, 0);
        }
        return Unit.INSTANCE;
    }
}
