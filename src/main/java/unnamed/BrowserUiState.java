/*
 * Forwards a launch request to the launcher's u6 delegate. When the launcher has no delegate yet,
 * it calls xob.j with "Launcher has not been initialized".
 */
package unnamed;

import kotlin.Unit;

public final class BrowserUiState extends o6 {
    public final p6 launcher;

    public BrowserUiState(p6 launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void a(Object param, h6 options) {
        // launcher.a is read once into a local, so the null check and the call use the same
        // delegate.
        u6 delegate = this.launcher.a;
        if (delegate != null) {
            delegate.a(param, options);
            Unit result = Unit.a;
            if (result != null) {
                return;
            }
        }
        xob.j("Launcher has not been initialized");
    }
}
