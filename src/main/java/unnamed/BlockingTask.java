/*
 * Wraps a Runnable as a TaskBase, handing the submission time and flag up to the base class;
 * running the task delegates straight to the wrapped Runnable.
 */
package unnamed;

public final class BlockingTask extends TaskBase {
    public final Runnable task;

    public BlockingTask(long time, Runnable task, boolean uninterruptible)
    {
        super(time, uninterruptible);
        this.task = task;
    }

    @Override
    public final void run()
    {
        this.task.run();
    }

    @Override
    public final String toString()
    {
        // Yields text of the form Task[Name@hash, time, label], built from the task's simple class
        // name, its identity hash and the submission time; the Blocking or Non-blocking label and
        // the closing bracket go to StringConcatKt.finish.
        StringBuilder builder = (new StringBuilder("Task[")).append(this.task.getClass().getSimpleName())
                .append('@').append(JobUtil.identityHash(this.task))
                .append(", ").append(this.submissionTime).append(", ");
        String blockingText;

        if(this.blocking)
        {
            blockingText = "Blocking";
        } else
        {
            blockingText = "Non-blocking";
        }

        return StringConcatKt.finish(builder, blockingText, ']');
    }

}
