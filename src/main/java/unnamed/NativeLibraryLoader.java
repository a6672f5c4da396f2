/*
 * Runs NativeLibs.init once, when the JVM first initializes this class.
 */
package unnamed;

public final class NativeLibraryLoader implements FrameMetrics {
    static {
        NativeLibs.init();
    }
}
