/*
 * Static one-call wrappers around Android APIs: BlendMode, force-dark, the audio capture policy,
 * typed foreground start and executor-based binding. The ordinal methods expose a BlendMode
 * constant as its int enum position.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.media.AudioAttributes;
import android.view.View;

import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchTranslationService;

import java.util.concurrent.ExecutorService;

public abstract class ApiCompat {
    /**
     * Color 0 drawn with CLEAR mode resets every pixel of the canvas to transparent.
     */
    public static void clearCanvas(Canvas canvas) {
        canvas.drawColor(0, BlendMode.CLEAR);
    }

    public static int dstAtopOrdinal() {
        return BlendMode.DST_ATOP.ordinal();
    }

    public static int xorOrdinal() {
        return BlendMode.XOR.ordinal();
    }

    public static int plusOrdinal() {
        return BlendMode.PLUS.ordinal();
    }

    public static int srcOutOrdinal() {
        return BlendMode.SRC_OUT.ordinal();
    }

    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    /**
     * Intentionally empty.
     */
    public static void noOp() {
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void startForegroundService(BatchTranslationService service, Notification notification, int serviceType) {
        // Notification id 2001 is fixed, so repeated calls from the service replace the same
        // foreground notification.
        service.startForeground(2001, notification, serviceType);
    }

    public static boolean bindService(Context context, Intent intent, ExecutorService executor, ServiceConnection connection) {
        // BIND_AUTO_CREATE starts the service if needed. Connection callbacks run on the given
        // executor, and the result reports whether binding was initiated.
        return context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection);
    }

    public static int dstOutOrdinal() {
        return BlendMode.DST_OUT.ordinal();
    }

    public static int srcAtopOrdinal() {
        return BlendMode.SRC_ATOP.ordinal();
    }
}
