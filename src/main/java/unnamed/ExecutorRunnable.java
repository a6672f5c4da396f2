/*
 * Runs one of four routines on a captured thread pool executor, chosen by a kind fixed at
 * construction, so one Runnable class serves several scheduled tasks.
 */
package unnamed;

import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

public final class ExecutorRunnable implements Runnable {
    public final VungleThreadPoolExecutor executor;
    public final int kind;

    public ExecutorRunnable(VungleThreadPoolExecutor vungleThreadPoolExecutor, int i) {
        this.kind = i;
        this.executor = vungleThreadPoolExecutor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        VungleThreadPoolExecutor vungleThreadPoolExecutor = this.executor;
        // Kind 0 runs AnalyticsClient.a, and kinds 1 and 2 run executor routines e and b; kind 3
        // and any other value fall to the default, which runs a.
        switch (i) {
            case 0:
                AnalyticsClient.a(vungleThreadPoolExecutor);
                return;
            case 1:
                VungleThreadPoolExecutor.e(vungleThreadPoolExecutor);
                return;
            case 2:
                VungleThreadPoolExecutor.b(vungleThreadPoolExecutor);
                return;
            default:
                VungleThreadPoolExecutor.a(vungleThreadPoolExecutor);
                return;
        }
    }
}
