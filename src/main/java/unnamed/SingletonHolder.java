package unnamed;

/**
 * Stateless class whose single shared instance is created at class load.
 */
public final class SingletonHolder implements TypeMarker {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
