/*
 * Implements many single-method media, ID3, validation, dependency and ONNX Runtime interfaces in
 * one class. The int variant given at construction chooses the branch inside the methods that test
 * it. It creates chunk, progressive, HLS and container extractors, filters ID3 frames, accepts
 * non-negative Longs and returns ONNX Runtime provider-option handles; methods that never read
 * variant act the same for every instance. Static helpers build a message from their arguments and
 * always throw, so a call to one ends the caller's path.
 */
package unnamed;

import ai.onnxruntime.OrtProviderOptions;
import ai.onnxruntime.providers.OrtCUDAProviderOptions;
import ai.onnxruntime.providers.OrtTensorRTProviderOptions;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.yandex.div.internal.parser.ValueValidator;

import java.io.FileNotFoundException;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public final class ExtractorProvider implements ChunkExtractor.Factory, ProgressiveMediaExtractor.Factory, HlsExtractorFactory, ValueCheck, FrameIdFilter, Id3Decoder.FramePredicate, ContainerExtractorFactory, LegacyContainerExtractorFactory, ValueValidator, Deferred.DeferredHandler, OrtProviderOptions.OrtProviderSupplier {
    /**
     * Read by createExtractors (8), createLegacyExtractors (7), create (24) and evaluate (4 and
     * 5); any other value takes each method's default branch.
     */
    public final int variant;

    public ExtractorProvider(int i) {
        this.variant = i;
    }

    /**
     * The message order differs from the parameter order: s, i, o, i1, then ')'. For example, s
     * "Index ", i 5, o " out of range (" and i1 3 give "Index 5 out of range (3)".
     */
    public static void throwIndexOutOfBounds(int i, String s, int i1, Object o) {
        throw new IndexOutOfBoundsException(new StringBuilder(s).append(i).append(o).append(i1).append(')').toString());
    }

    /**
     * The message is s followed by the string form of o, so a null o appears as null.
     */
    public static void throwIllegalStateWithValue(Object o, String s) {
        String s1 = new StringBuilder(s).append(o).toString();
        throw new IllegalStateException(s1.toString());
    }

    /**
     * The message order is s, i, o, l regardless of the parameter order.
     */
    public static void throwIllegalArgumentWithIndexAndLong(Object o, String s, int i, long l) {
        String s1 = new StringBuilder(s).append(i).append(o).append(l).toString();
        throw new IllegalArgumentException(s1);
    }

    /**
     * The message order is s, i, o, o1.
     */
    public static void throwIllegalStateWithIndex(Object o, String s, int i, Object o1) {
        String s1 = new StringBuilder(s).append(i).append(o).append(o1).toString();
        throw new IllegalStateException(s1);
    }

    public static void throwIllegalStateWithFourValues(Object o, String s, Object o1, Object o2, Object o3) {
        String s1 = new StringBuilder(s).append(o).append(o1).append(o2).append(o3).toString();
        throw new IllegalStateException(s1.toString());
    }

    /**
     * Mutates the caller's builder by appending o, then throws its whole content, including
     * anything the caller had already appended.
     */
    public static void throwRuntimeAppending(Object o, StringBuilder builder) {
        builder.append(o);
        String s = builder.toString();
        throw new RuntimeException(s);
    }

    /**
     * ProtocolException is checked, so callers must declare or catch it.
     */
    public static void throwProtocolException(String s) throws ProtocolException {
        throw new ProtocolException(s);
    }

    /**
     * The message order is s, i, o, i1, o1, i2.
     */
    public static void throwIllegalArgumentWithThreeIndices(String s, int i, Object o, int i1, Object o1, int i2) {
        String s1 = new StringBuilder(s).append(i).append(o).append(i1).append(o1).append(i2).toString();
        throw new IllegalArgumentException(s1);
    }

    public static void throwIllegalStateWithThreeValues(String s, Object o, Object o1, Object o2) {
        String s1 = new StringBuilder(s).append(o).append(o1).append(o2).toString();
        throw new IllegalStateException(s1.toString());
    }

    /**
     * Appends o and then o1 to the caller's builder before throwing with its full content.
     */
    public static void throwIllegalArgumentAppendingTwo(StringBuilder builder, Object o, Object o1) {
        builder.append(o);
        builder.append(o1);
        String s = builder.toString();
        throw new IllegalArgumentException(s.toString());
    }

    public static void throwIllegalArgumentWithValue(Object o, String s) {
        String s1 = new StringBuilder(s).append(o).toString();
        throw new IllegalArgumentException(s1.toString());
    }

    public static void throwIllegalStateAppending(Object o, StringBuilder builder) {
        builder.append(o);
        String s = builder.toString();
        throw new IllegalStateException(s);
    }

    /**
     * FileNotFoundException is checked, but this method declares no throws. The catch hands it to
     * sneakyThrow, which rethrows the same object, so callers still receive a
     * FileNotFoundException.
     */
    public static void throwFileNotFound(String s) {
        try {
            throw new FileNotFoundException(s);
        } catch (Throwable undeclared) {
            // sneakyThrow always throws, so this throw is never reached; it only marks the branch
            // as ending for Java.
            throw sneakyThrow(undeclared);
        }
    }

    public static void throwIllegalStateAppendingTwo(StringBuilder builder, Object o, Object o1) {
        builder.append(o);
        builder.append(o1);
        String s = builder.toString();
        throw new IllegalStateException(s);
    }

    public static void throwIllegalStateFor(Object o, String s) {
        throw new IllegalStateException(new StringBuilder(s).append(o).toString());
    }

    public static void throwIllegalStateOf(Object o, String s) {
        String s1 = new StringBuilder(s).append(o).toString();
        throw new IllegalStateException(s1);
    }

    @Override // com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Passes every argument unchanged to a static MediaParserChunkExtractor helper and does
        // not read variant.
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    @Override
    public ContainerExtractor[] createExtractors() {
        // Variant 8 gives one FlaggedExtractor over the shared default factory with flag value 16;
        // any other variant gives one FallbackExtractor. Each call returns a new array.
        switch (this.variant) {
            case 8:
                return new ContainerExtractor[]{new FlaggedExtractor(ExtractorConstants.defaultFactory, 16)};
            default:
                return new ContainerExtractor[]{new FallbackExtractor()};
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
    }

    @Override
    public boolean isValid(Object obj) {
        // Zero counts as valid: 0 and 5 pass, while -1 fails. A null argument throws
        // NullPointerException on unboxing, and a non-Long throws ClassCastException.
        if (((Long) obj).longValue() >= 0) {
            return true;
        }
        return false;
    }

    @Override // ai.onnxruntime.OrtProviderOptions.OrtProviderSupplier
    public long create() {
        // Variant 24 returns the long from OrtCUDAProviderOptions; any other variant returns the
        // one from OrtTensorRTProviderOptions.
        switch (this.variant) {
            case 24:
                return OrtCUDAProviderOptions.m();
            default:
                return OrtTensorRTProviderOptions.m();
        }
    }

    @Override // com.google.android.exoplayer2.source.hls.HlsExtractorFactory
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) {
        // Forwards all arguments unchanged to a static MediaParserHlsMediaChunkExtractor helper.
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Variants 4 and 5 run the identical two-pattern test below; every other variant defers to
        // a static Mp3Extractor helper.
        int i6 = this.variant;
        if (i6 != 4) {
            if (i6 != 5) {
                return Mp3Extractor.b(i, i2, i3, i4, i5);
            }
            // When i is 2 the last value is not compared. For example, i 2 with 67, 79, 77, 0
            // returns true, while i 3 with the same values returns false.
            if (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) {
                return true;
            }
            if (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2)) {
                return true;
            }
            return false;
        }
        if (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) {
            return true;
        }
        if (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2)) {
            return true;
        }
        return false;
    }

    @Override // com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Creates a new adapter for the given player id on every call.
        return new MediaParserExtractorAdapter(playerId);
    }

    @Override
    public LegacyContainerExtractor[] createLegacyExtractors() {
        // Variant 7 gives one LegacyFlaggedExtractor with flag value 16; other variants give one
        // LegacyFallbackExtractor.
        switch (this.variant) {
            case 7:
                return new LegacyContainerExtractor[]{new LegacyFlaggedExtractor(LegacyExtractorConstants.defaultFactory, 16)};
            default:
                return new LegacyContainerExtractor[]{new LegacyFallbackExtractor()};
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves with its own type and
        // Java's checked-exception rules do not stop it.
        throw (T) thrown;
    }
}
