/*
 * Result entry wrapping a Throwable and created with priority Integer.MAX_VALUE.
 */
package unnamed;

public final class ErrorResult extends PrioritizedEntry {
    public final Throwable error;

    public ErrorResult(Throwable error) {
        super(Integer.MAX_VALUE);
        this.error = error;
    }

}
