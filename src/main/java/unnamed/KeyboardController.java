/*
 * A keyboard service bound to one view, whose InputMethodManager is created through a lazy
 * initializer that receives this controller.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import kotlin.Lazy;

public final class KeyboardController implements KeyboardService {
    public final View view;

    public final Lazy inputMethodManager;

    public KeyboardController(View view) {
        this.view = view;
        this.inputMethodManager = LazyFactory.lazy(LazyMode.NONE, new InputMethodManagerInitializer(this));
    }

    /**
     * The first call runs the initializer; later calls return the same stored value.
     */
    public final InputMethodManager getInputMethodManager() {
        return (InputMethodManager) this.inputMethodManager.getValue();
    }

}
