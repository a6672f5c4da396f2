/*
 * Completion state that adds a volatile resumed flag. The flag's field offset is looked up once at
 * class load for direct Unsafe access.
 */
package unnamed;

public final class CompletionResult extends ExceptionalCompletion {
    public static final long RESUMED_OFFSET;
    /**
     * Reached only through RESUMED_OFFSET, so renaming this field breaks the reflective lookup in
     * the static block.
     */
    private volatile int _resumed$volatile;

    static {
        try {
            // If the lookup fails, class initialisation fails with that throwable rethrown
            // unchanged.
            RESUMED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(CompletionResult.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public CompletionResult(boolean flag, Throwable cause) {
        super(flag, cause);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
