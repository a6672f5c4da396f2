package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * An adapter for {@link MediaCodec} processing.
 */
public interface MediaCodecAdapter {

    /** Starts the codec adapter. */
    void start();

    /** Returns the index of the next available input buffer. */
    int dequeueInputBufferIndex();

    /**
     * Returns the index of the next available output buffer.
     *
     * @param bufferInfo The {@link MediaCodec.BufferInfo} to output buffer metadata.
     */
    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    /** Returns the format of the output buffers. */
    MediaFormat getOutputFormat();

    /**
     * Returns the input buffer for a given index.
     *
     * @param index The index of the input buffer.
     */
    ByteBuffer getInputBuffer(int index);

    /**
     * Returns the output buffer for a given index.
     *
     * @param index The index of the output buffer.
     */
    ByteBuffer getOutputBuffer(int index);

    /** Submits an encrypted input buffer. */
    void queueSecureInputBuffer(
            int index, CodecCryptoInfo info, long presentationTimeUs, int flags);

    /** Submits an input buffer from offset 0, with MediaCodec's buffer flags such as end of stream. */
    void queueInputBuffer(int index, int size, int flags, long presentationTimeUs);

    /**
     * Releases an output buffer with a render timestamp.
     *
     * @param index The index of the output buffer.
     * @param renderTimestampNs The timestamp to associate with this buffer.
     */
    void releaseOutputBuffer(int index, long renderTimestampNs);

    /**
     * Releases an output buffer.
     *
     * @param index The index of the output buffer.
     */
    void releaseOutputBuffer(int index);

    /** Flushes the {@link MediaCodecAdapter}. */
    void flush();

    /** Sets the output {@link Surface}. */
    void setOutputSurface(Surface surface);

    /** Sets codec parameters. */
    void setParameters(Bundle params);

    /**
     * Sets the video scaling mode.
     *
     * @param scalingMode The video scaling mode.
     */
    void setVideoScalingMode(int scalingMode);

    /**
     * Registers a listener for rendered frames.
     *
     * @param listener The listener.
     * @param handler The handler to be used to invoke the listener.
     */
    void setOnFrameRenderedListener(FrameRenderedListener listener, Handler handler);

    /** Releases the adapter. */
    void release();

    /** Returns whether this instance can be reused; false unless overridden. */
    default boolean isCodecReusable(CodecReuseInfo reuseInfo) {
        // Implementations that can keep the current codec for reuseInfo override this; by default
        // reuse is always refused.
        return false;
    }
}
