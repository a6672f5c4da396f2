package unnamed;

/**
 * Holds one ResponseData, fixed at construction and not null-checked.
 */
public final class ResponseWrapper extends EntityHolder {
    public final ResponseData response;

    public ResponseWrapper(ResponseData response) {
        this.response = response;
    }
}
