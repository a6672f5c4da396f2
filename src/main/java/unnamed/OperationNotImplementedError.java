/*
 * Error thrown for an operation that has no implementation.
 */
package unnamed;

public final class OperationNotImplementedError extends Error {
    /**
     * The mask is ignored, so this constructor always uses the default message.
     */
    public OperationNotImplementedError(int mask) {
        this("An operation is not implemented.");
    }

    public OperationNotImplementedError(String message) {
        super(message);
    }
}
