/*
 * Connects a video renderer to a VideoGraphController. It holds a pending format and frame list,
 * forwards render calls, records the output surface and resolution, and resets the controller's
 * frame timing. Most methods read or change fields of the shared controller. initialize needs the
 * controller in state 0 and builds its handler, and reset relies on that handler whenever the
 * controller is in state 1.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class VideoSinkRenderer {
    public final Context context;
    public Executor executor;
    public final VideoGraphController frameHandler;
    public VideoSinkListener listener;
    /**
     * 1 on devices that PlatformUtil reports as low capacity, 5 otherwise.
     */
    public final int maxBuffers;
    public androidx.media3.common.b pendingFormat;
    public final ArrayList pendingFrames;
    public boolean pendingStart;
    public long positionUs;

    public VideoSinkRenderer(VideoGraphController frameHandler, Context context) {
        this.frameHandler = frameHandler;
        this.context = context;
        this.maxBuffers = PlatformUtil.isLowCapacityDevice(context) ? 1 : 5;
        this.pendingFrames = new ArrayList();
        // Starts with the no-op listener and the controller's default executor, so callbacks have
        // a target before any is set.
        this.listener = VideoSinkListener.NO_OP;
        this.executor = VideoGraphController.defaultExecutor;
    }

    public final void reset(boolean forStart) {
        this.pendingStart = false;
        VideoGraphController controller = this.frameHandler;
        // A flush happens only in state 1. The pending flush count goes up before the processor is
        // flushed, and a follow-up task is posted to the controller's handler, which must already
        // exist.
        if (controller.state == 1) {
            controller.pendingFlushCount++;
            controller.frameProcessor.flush();
            TaskHandler handler = controller.handler;
            Checks.checkNotNull(handler);
            handler.post(new ControllerRunnable(controller, 0));
        }
        // When forStart is true, frame counting restarts at 0 and both adjusted-index markers
        // return to -1. The initial position, last presentation time and joining deadline all take
        // the same large negative value, and the first-frame state is lowered to 1.
        if (forStart) {
            FrameReleaseTracker tracker = controller.frameReleaseTracker;
            FrameTimingEstimator estimator = tracker.timingEstimator;
            estimator.frameIndex = 0L;
            estimator.lastAdjustedFrameIndex = -1L;
            estimator.pendingLastAdjustedFrameIndex = -1L;
            tracker.initialPositionUs = -9223372036854775807L;
            tracker.lastPresentationTimeUs = -9223372036854775807L;
            tracker.lowerFirstFrameState(1);
            tracker.joiningDeadlineMs = -9223372036854775807L;
        }
    }

    public final void initialize(androidx.media3.common.b format) {
        try {
            VideoGraphController controller = this.frameHandler;
            // The controller must still be in state 0.
            Checks.checkState(controller.state == 0);
            ColorSpec colorInfo = format.z;
            if ((colorInfo == null || !colorInfo.isValid() ? ColorSpec.SDR_DEFAULT : colorInfo).colorTransfer == 7
                    && PlatformUtil.sdkInt < 34) {
                Object fallbackColorInfo = ColorSpec.SDR_DEFAULT;
            }
            HandlerClock clock = controller.clock;
            // The handler is built on the calling thread's looper, so initialize must run on a
            // thread that has one.
            Looper myLooper = Looper.myLooper();
            Checks.checkNotNull(myLooper);
            controller.handler = clock.createHandler(myLooper, null);
            try {
                if (false) {
                    throw (FrameProcessingException) null;
                }
                GraphFactory factory = controller.graphFactory;
                ImmutableList.of();
                factory.create();
                Pair outputSurfaceInfo = controller.outputSurfaceInfo;
                if (outputSurfaceInfo != null) {
                    Surface surface = (Surface) outputSurfaceInfo.first;
                    int width = ((SurfaceSize) outputSurfaceInfo.second).width;
                }
            } catch (FrameProcessingException e) {
                throw new MediaFormatException(e, format);
            }
            throw null;
        } catch (Throwable th) {
            // Any throwable, checked or not, is passed on unchanged through rethrow.
            throw rethrow(th);
        }
    }

    public final void validateFormat() {
        // With no pending format there is nothing to check.
        if (this.pendingFormat == null) {
            return;
        }
        new ArrayList<>().addAll(this.pendingFrames);
        androidx.media3.common.b format = this.pendingFormat;
        Checks.checkNotNull(format);
        ColorSpec colorInfo = format.z;
        if (colorInfo == null || !colorInfo.isValid()) {
            ColorSpec defaultColorInfo = ColorSpec.SDR_DEFAULT;
        }
        int width = format.s;
        int height = format.t;
        // Both dimensions must be positive; a failure carries the message built here, for example
        // "width must be positive, but is: 0".
        Checks.checkArgument(width > 0, "width must be positive, but is: " + width);
        Checks.checkArgument(height > 0, "height must be positive, but is: " + height);
        return;
    }

    public final void render(long positionUs, long elapsedRealtimeUs) throws MediaFormatException {
        try {
            if (false) {
                throw (FrameRenderException) null;
            }
            this.frameHandler.render(positionUs, elapsedRealtimeUs);
            return;
        } catch (FrameRenderException e) {
            // A render failure is wrapped with the pending format, or with a format built from a
            // fresh builder when none is pending, so the thrown exception always carries a format.
            androidx.media3.common.b format = this.pendingFormat;
            if (format == null) {
                FormatBuilder builder = new FormatBuilder();
                format = new androidx.media3.common.b(builder);
            }
            throw new MediaFormatException(e, format);
        }
    }

    public final void setOutputSurface(Surface outputSurface, SurfaceSize outputResolution) {
        VideoGraphController controller = this.frameHandler;
        Pair pair = controller.outputSurfaceInfo;
        // The stored pair is replaced only when there is none yet or when the surface or
        // resolution differs by equals; repeating the same call changes nothing.
        if (pair == null || !((Surface) pair.first).equals(outputSurface) || !((SurfaceSize) controller.outputSurfaceInfo.second).equals(outputResolution)) {
            controller.outputSurfaceInfo = Pair.create(outputSurface, outputResolution);
            int i = outputResolution.width;
            return;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exc) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(th), which tells the
        // compiler that the path ends there.
        throw (T) exc;
    }
}
