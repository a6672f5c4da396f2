/*
 * One shared DiProvider instance with no fields or members of its own.
 */
package unnamed;

public final class DefaultDiProvider implements DiProvider {
    public static final DefaultDiProvider INSTANCE = new DefaultDiProvider();
}
