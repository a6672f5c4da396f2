/*
 * Gathers factory callbacks and exception helpers in one class, with an integer variant, fixed at
 * construction, that chooses between alternative results. createExtractorsLegacy builds a
 * transport-stream extractor only for variant 0, and createExtractors only for variant 1; every
 * other value gets a fallback extractor. get returns a fixed message for variant 11 and the
 * current year otherwise. The static helpers never return normally, so a caller can end a branch
 * with one, and several build their message by appending a prefix and values. The remaining
 * interface methods forward straight to a library call or a fixed constructor.
 */
package unnamed;

import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;

import androidx.work.impl.model.WorkSpec;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.database.DatabaseIOException;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.base.VerifyException;
import com.google.common.collect.ImmutableList;
import com.mbridge.msdk.playercommon.exoplayer2.ParserException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ExtractorFactory implements LegacyStreamExtractorsFactory, StreamExtractorsFactory, ValueWrapperFactory,
        Bundleable.Creator, ValueSupplier, ValueFunction, com.mbridge.msdk.tracker.f {
    /**
     * Only get, createExtractorsLegacy and createExtractors read this. The other methods behave
     * the same for every variant.
     */
    public final int variant;

    public ExtractorFactory(int i) {
        this.variant = i;
    }

    public static void throwWriteFailure(int character, int index) {
        // The int is cast to char for the message, so character 65 at index 3 gives "Failed
        // writing A at index 3".
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwParserExceptionWithInt(int value, String prefix) throws ParserException {
        // The prefix comes first and the value is appended with no separator, so prefix "size="
        // and 7 give "size=7".
        throw new ParserException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgumentWithLong(long value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwDatabaseIOException(SQLException exception) throws DatabaseIOException {
        throw new DatabaseIOException(exception);
    }

    public static void throwIllegalState(Object message) {
        // A null message makes toString() throw NullPointerException before the
        // IllegalStateException is created.
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalArgument(Object first, Object second, Object third) {
        // String concatenation renders null arguments as "null" instead of failing.
        throw new IllegalArgumentException("" + first + second + third);
    }

    public static void throwIllegalStateWithPrefix(Object first, Object second, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwUnsupportedOperation(Object value, String prefix) {
        throw new UnsupportedOperationException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwParserException(String message) throws ParserException {
        throw new ParserException(message);
    }

    public static void throwPackageException(String prefix, Object name, long packageId, Object cause, Throwable th) {
        // The message is the prefix, the name, ", pkg id:", the id, ", caused by:" and the cause,
        // in that order. th becomes the exception's cause.
        throw new com.bykv.vk.openvk.preload.geckox.b.b(new StringBuilder(prefix).append(name).append((Object) ", pkg id:")
                .append(packageId).append((Object) ", caused by:").append(cause).toString(), th);
    }

    public static void throwIOException(String prefix, Object first, Object second, Object third) {
        try {
            // The checked IOException is caught at once and passed to rethrow, so it leaves this
            // method without a throws clause.
            throw new IOException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwIOExceptionWithCause(String prefix, Object first, Object second, Object third, Throwable th)
            throws IOException {
        throw new IOException(new StringBuilder(prefix).append(first).append(second).append(third).toString(), th);
    }

    public static void throwFormattedIndexOutOfBounds(String format, Object[] args) {
        // String.format fills the format with args. A format that does not match the arguments
        // throws a formatting exception instead of this one.
        throw new ArrayIndexOutOfBoundsException(String.format(format, args));
    }

    public static void throwWriteFailureAtIndex(int character, int index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwInvalidKeySpec(Object message) throws InvalidKeySpecException {
        throw new InvalidKeySpecException(message.toString());
    }

    public static void throwFileNotFound(Object value, String prefix) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwVerifyException(String message) {
        throw new VerifyException(message);
    }

    public static void throwIOExceptionWithPrefix(Object value, String prefix) {
        try {
            throw new IOException(new StringBuilder(prefix).append(value).toString());
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwGeneralSecurity(String message) {
        try {
            // Same pattern as the IOException helpers: the checked exception escapes through
            // rethrow without being declared.
            throw new GeneralSecurityException(message);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwSslPeerUnverified(Object value, String prefix) throws SSLPeerUnverifiedException {
        throw new SSLPeerUnverifiedException(new StringBuilder(prefix).append(value).toString());
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so nothing is checked at runtime and th is thrown as is. The
        // RuntimeException return type lets callers write throw rethrow(th) so the compiler sees
        // the branch end.
        throw (T) th;
    }

    @Override
    public WrappedTarget wrap(WrapTarget target) {
        // Each call returns a new WrappedTarget paired with the same WrapDefaults.DEFAULT.
        return new WrappedTarget(target, WrapDefaults.DEFAULT);
    }

    @Override
    public Object apply(Object obj) {
        return WorkSpec.a((List) obj);
    }

    @Override
    public Object get() {
        switch (this.variant) {
            case 11:
                {
                    Handler handler = MainThreadExecutor.handler;
                    return "Manifest permission not found: android.permission.ACCESS_NETWORK_STATE. Check the integration.";
                }
            default:
                {
                    Calendar calendar;
                    // Calendar.getInstance is tried three ways: default settings, then Locale.US,
                    // then GMT with Locale.US. The year comes from the first call that succeeds.
                    // If the last call also throws, that error propagates out of get.
                    try {
                        calendar = Calendar.getInstance();
                    } catch (Throwable e) {
                        try {
                            calendar = Calendar.getInstance(Locale.US);
                        } catch (Throwable fallbackError) {
                            calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
                        }
                    }
                    // 1 is Calendar.YEAR
                    return Integer.valueOf(calendar.get(1));
                }
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return VideoSize.a(bundle);
    }

    @Override
    public LegacyStreamExtractor[] createExtractorsLegacy() {
        switch (this.variant) {
            case 0:
                {
                    LegacyTimestampOffset timestampOffset = new LegacyTimestampOffset(0L);
                    ImmutableList formats = ImmutableList.of();
                    PayloadReaderFactory readerFactory = new PayloadReaderFactory(0, 0, formats);
                    ReaderMode mode = LegacyReaderModes.DEFAULT;
                    // Both branches return a one-element array, so callers always get exactly one
                    // extractor. Here it has a zero timestamp offset and an empty format list.
                    return new LegacyStreamExtractor[]{new LegacyTransportStreamExtractor(1, 1, mode, timestampOffset, readerFactory)};
                }
            default:
                return new LegacyStreamExtractor[]{new LegacyFallbackExtractor()};
        }
    }

    @Override
    public StreamExtractor[] createExtractors() {
        switch (this.variant) {
            case 1:
                {
                    TimestampOffset timestampOffset = new TimestampOffset(0L);
                    ImmutableList formats = ImmutableList.of();
                    // Mirrors the legacy method but keys on variant 1 and passes 1 instead of 0 as
                    // the second reader-factory argument. A factory built with variant 0 therefore
                    // gets the fallback here and the transport-stream extractor from the legacy
                    // method.
                    PayloadReaderFactory readerFactory = new PayloadReaderFactory(0, 1, formats);
                    ReaderMode mode = ReaderModes.DEFAULT;
                    return new StreamExtractor[]{new TransportStreamExtractor(1, 1, mode, timestampOffset, readerFactory)};
                }
            default:
                return new StreamExtractor[]{new FallbackExtractor()};
        }
    }

    @Override
    public boolean a(com.mbridge.msdk.tracker.e event) {
        return com.mbridge.msdk.config.component.common.metrics.a.b(event);
    }
}
