package unnamed;

/**
 * A failure carrying the {@link Throwable} that caused it.
 */
public final class FailureResult extends RefreshIcons {
    public final Throwable cause;

    public FailureResult(final Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        // Shows only the message, giving "FAILURE (null)" when the cause has none.
        return "FAILURE (" + cause.getMessage() + ")";
    }
}
