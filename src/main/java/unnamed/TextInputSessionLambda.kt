/*
 * Starts text input on the view behind session. It builds a TextInputConnection for node and, when
 * the flag is on, launches an IME restart job. It lets the caller configure the connection, then
 * publishes it on host while the input method runs.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TextInputSessionLambda(
    private val session: TextInputSessionScope,
    private val initializeRequest: ((TextInputConnection) -> Unit)?,
    private val host: InputSessionOwner,
    private val node: TextNode
) {
    suspend fun run(scope: CoroutineScope): Nothing {
        // The cast requires session to be a ViewTextInputSession; any other type throws here
        // before any setup happens.
        val activeConnection = session as ViewTextInputSession

        val inputMethodManager = ImeManager(activeConnection.view)

        val connection = TextInputConnection(
            activeConnection.view,
            NodeRequestCallback(node),
            inputMethodManager
        )

        if (TextInputFlags.enabled) {
            scope.launch { InputMethodRestartJob(host, inputMethodManager).run() }
        }

        // The caller's setup runs before the connection becomes visible through host.
        initializeRequest?.invoke(connection)

        host.currentConnection = connection

        // startInputMethod never returns normally, so run ends only by an exception such as
        // cancellation. finally then clears the published connection.
        try {
            activeConnection.startInputMethod(connection)
        } finally {
            host.currentConnection = null
        }
    }
}
