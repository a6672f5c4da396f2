/*
 * Creates a view for the presenter and, if one was made, has the host show it with the presenter's
 * own present delay.
 */
package unnamed

import android.view.View

class ShowViewCoroutine(
  private val host: ViewHost,
  private val presenter: ViewPresenter,
  private val options: ViewOptions,
  private val animated: Boolean,
  private val onShown: Runnable,
  private val onHidden: Runnable
) {
  suspend fun run() {
    val view: View? = host.createView(presenter)
    if (view != null) {
      val presentDelay = (presenter as ViewState).presentDelay
      host.showView(view, options, animated, presentDelay, onShown, onHidden)
    }
  }
}
