package unnamed;

import android.view.View;

/**
 * Helper class for accessing ContentCapture APIs.
 */
public abstract class ContentCaptureHelper {
    /**
     * Delegates to the view; pass one of View's content-capture importance constants.
     */
    public static void setContentCaptureImportance(View view, int importance) {
        view.setImportantForContentCapture(importance);
    }
}
