/*
 * Looks up, once at class load, the FileOutputStream class and, through UnsafeAccess, the memory
 * offset of its channel field, leaving -1 when the class is absent, unsafe access is unavailable
 * or the lookup throws.
 */
package unnamed;

public abstract class FileChannelOffsets {

    public static final ThreadLocal threadLocalHolder = new ThreadLocal<>();
    public static final Class fileOutputStreamClass;
    // offset of FileOutputStream.channel, or -1 where it cannot be read
    public static final long channelFieldOffset;

    static {
        Class cls;
        long j;
        try {
            cls = Class.forName("java.io.FileOutputStream");
        } catch (ClassNotFoundException unused) {
            cls = null;
        }
        fileOutputStreamClass = cls;
        try {
            if (cls == null || !UnsafeAccess.available) {
                j = -1;
            } else {
                j = UnsafeAccess.fieldOffset(cls.getDeclaredField("channel"));
            }
        } catch (Throwable unused2) {
            j = -1;
        }
        channelFieldOffset = j;
    }
}
