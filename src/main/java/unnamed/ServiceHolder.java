package unnamed;

/**
 * ServiceEntry subtype that carries one ServiceHandle fixed at construction.
 */
public final class ServiceHolder extends ServiceEntry {
    public final ServiceHandle service;

    public ServiceHolder(ServiceHandle service) {
        this.service = service;
    }
}
