/*
 * A zero-argument function whose kind picks which static helper is called on the captured log
 * manager: kind 0 calls the one-argument form, and every other kind calls the two-argument form
 * with the string "IncompleteLogFinalizer".
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LogFinalizerLambda implements Function0 {
    public final int kind;
    public final com.inmobi.media.ca logManager;

    public LogFinalizerLambda(com.inmobi.media.ca logManager, int kind) {
        this.kind = kind;
        this.logManager = logManager;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        com.inmobi.media.ca logManager = this.logManager;
        switch (i) {
            case 0:
                Object string = com.inmobi.media.ca.a(logManager);
                return string;
        }
        Object string_1 = com.inmobi.media.ca.a(logManager, "IncompleteLogFinalizer");
        return string_1;
    }
}
