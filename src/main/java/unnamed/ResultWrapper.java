package unnamed;

/**
 * Holds one Outcome, fixed at construction and not null-checked.
 */
public final class ResultWrapper extends ResultBase {
    public final Outcome result;

    public ResultWrapper(Outcome result) {
        this.result = result;
    }
}
