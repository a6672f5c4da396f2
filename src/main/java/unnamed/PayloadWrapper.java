package unnamed;

/**
 * Holds one Payload, fixed at construction and not null-checked.
 */
public final class PayloadWrapper extends PayloadBase {
    public final Payload payload;

    public PayloadWrapper(Payload payload) {
        this.payload = payload;
    }
}
