/*
 * A one-argument function that creates a new AndroidTextInputSession for each coroutine scope it
 * receives. The session is bound to the captured view and that view's text input service.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class TextInputSessionFactory extends CompositionLocalBase implements Function1 {
    final AndroidComposeView view;

    public TextInputSessionFactory(AndroidComposeView androidComposeView) {
        super(1);
        this.view = androidComposeView;
    }

    @Override
    public final Object invoke(Object object) {
        object = (CoroutineScope) object;
        // The service is fetched from the view on every call rather than stored once.
        return new AndroidTextInputSession(this.view, this.view.getTextInputService(), (CoroutineScope) object);
    }
}
