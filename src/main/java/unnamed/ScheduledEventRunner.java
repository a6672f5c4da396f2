/*
 * When run, reports an OnScheduled event through the scheduler's b and then removes this runner
 * from the scheduler's collection c.
 */
package unnamed;

public final class ScheduledEventRunner implements trb {
    public final r6c scheduler;
    public long startTime;
    public long period;

    public ScheduledEventRunner(r6c scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onRun() {
        this.scheduler.b.a(bu3.OnScheduled, new Object[0]);
        this.scheduler.c.remove(this);
    }
}
