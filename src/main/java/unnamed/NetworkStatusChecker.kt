package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.util.NetworkUtils

/**
 * Posted on the main looper by MainActivity.onResume and removed in onPause: updates isOnline and
 * runs again every CHECK_INTERVAL_MS while the activity stays resumed.
 */
class NetworkStatusChecker(private val activity: MainActivity) : Runnable {
    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        activity.isOnline.value = NetworkUtils.isNetworkAvailable(activity)
        handler.removeCallbacks(this)
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            handler.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    companion object {
        const val CHECK_INTERVAL_MS = 5_000L
    }
}
