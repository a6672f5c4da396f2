/*
 * Thread factory that gives every thread the same name and uses mode to pick how the thread is set
 * up.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final String name;

    public NamedThreadFactory(String name, int mode) {
        this.mode = mode;
        this.name = name;
    }

    /**
     * The AtomicInteger is ignored; this constructor always uses mode 1, which makes daemon
     * threads.
     */
    public NamedThreadFactory(String name, AtomicInteger unused) {
        this.mode = 1;
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = this.name;
        switch (this.mode) {
            case 0: {
                Thread thread = new Thread(runnable, str);
                // 10 is Thread.MAX_PRIORITY.
                thread.setPriority(10);
                return thread;
            }
            case 1: {
                Thread thread = new Thread(runnable, str);
                // Daemon threads do not keep the JVM running once all non-daemon threads have
                // finished.
                thread.setDaemon(true);
                return thread;
            }
            case 2:
                return new Thread(runnable, str);
            case 3:
                // Modes 3 and above hand creation to other helpers and pass the same name and
                // runnable along.
                return Util.c(runnable, str);
            case 4:
                return new Thread(runnable, str);
            default:
                return yads.w83.a(str, runnable);
        }
    }
}
