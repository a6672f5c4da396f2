/*
 * Coroutine that is run as a task and, when run, cancels itself with a TimeoutCancellationError
 * naming the limit. Its description adds the limit to the parent's text.
 */
package unnamed;

public final class TimeoutCoroutine extends ScopedCoroutine implements Runnable {

    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, ContinuationImpl continuation) {
        super(continuation, continuation.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder(super.describe());
        sb.append("(timeMillis=");
        // Appends the millisecond value and a closing parenthesis, giving for example
        // "(timeMillis=1500)".
        return StringBuilders.appendThenBuild(sb, this.timeMillis, ')');
    }

    @Override
    public final void run() {
        DelayUtils.resolveDelay(this.continuation);
        // Example message for a 1500 ms limit: "Timed out waiting for 1500 ms".
        String message = "Timed out waiting for " + this.timeMillis + " ms";
        cancelWith(new TimeoutCancellationError(message, this));
    }
}
