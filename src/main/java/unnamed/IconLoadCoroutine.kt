/*
 * Loads the icon bitmap from the URL's string form on the loader's own dispatcher. Back in the
 * caller's context, it shows the view with that bitmap, or hides the view with GONE when the
 * loader returns null.
 */
package unnamed

import android.view.View
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.loadIcon(
    holder: IconHolder,
    url: URL
) {
    val iconLoader = holder.iconLoader
    val urlString = url.toString()
    val bitmap = withContext(iconLoader.dispatcher) {
        iconLoader.loadBitmap(urlString)
    }
    if (bitmap != null) {
        holder.iconView.setImageBitmap(bitmap)
        holder.iconView.visibility = View.VISIBLE
    } else {
        holder.iconView.visibility = View.GONE
    }
}
