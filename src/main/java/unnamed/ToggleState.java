/*
 * Clickable node that holds a checked flag and its change callback, and reports that flag to
 * accessibility as an on or off toggleable state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class ToggleState extends ClickableNodeBase {
    public boolean checked;
    public Function1 onCheckedChange;
    public final ToggleStateObserver toggleObserver;

    public ToggleState(boolean checked, InteractionTracker source, boolean enabled, InteractionSource interactionSource, Function1 onCheckedChange) {
        // The click handler is built from the constructor's callback and checked value, before the
        // fields below are assigned.
        super(source, null, enabled, null, interactionSource, new ToggleClickHandler(onCheckedChange, checked));
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.toggleObserver = new ToggleStateObserver(this);
    }

    @Override
    public void applySemantics(SemanticsReceiver node) {
        // Read from the current checked field on each call, so semantics follow later changes to
        // that field.
        ToggleValue semanticsValue = checked ? ToggleValue.On : ToggleValue.Off;

        KProperty[] properties = SemanticsPropertyKeys.PROPERTIES;
        TestFlag flag = SemanticsKeys.TOGGLEABLE_STATE;

        KProperty property = properties[22];
        // Used only as a null check on the semantics key.
        flag.getClass();

        SemanticsConfig config = (SemanticsConfig) node;
        config.set(flag, semanticsValue);
    }
}
