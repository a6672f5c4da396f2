/*
 * Three-argument Kotlin function whose kind picks its job. Kind 0 passes the restart flag and its
 * arguments to confirmButtonLabel from the batch screen. Any other kind decides whether a failed
 * request is retried and returns that decision as a Boolean.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchImageTranslationScreenKt;

import java.net.SocketTimeoutException;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function3;

public final class RetryPredicateFunction implements Function3 {
    public final int kind;
    public final boolean restart;

    public RetryPredicateFunction(boolean restart, int kind) {
        this.kind = kind;
        this.restart = restart;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        boolean restart = this.restart;
        switch (kind) {
            case 0:
                return BatchImageTranslationScreenKt.confirmButtonLabel(restart, (ContentScope) obj, (ComposerState) obj2, (Integer) obj3);
            default:
                RetryEventContext accessor = (RetryEventContext) obj;
                RetryRequestData request = (RetryRequestData) obj2;
                Throwable exception = (Throwable) obj3;
                boolean z = restart;
                RetryPluginKey recoverable = RetryPlugins.key;
                // The timeout types are tested on the unwrapped cause, but the cancellation test
                // uses the original exception. A timeout cause therefore returns the restart flag
                // even when its wrapper is a CancellationException.
                Throwable cause = ExceptionUtils.unwrapCause(exception);
                // Timeouts follow the configured flag; other failures are retried unless cancelled.
                if (!(cause instanceof RequestTimeoutError) && !(cause instanceof ConnectTimeoutError)) {
                    if (!(cause instanceof SocketTimeoutException)) {
                        if (exception instanceof CancellationException) {
                            z = false;
                        } else {
                            z = true;
                        }
                    }
                }
                return Boolean.valueOf(z);
        }
    }
}
