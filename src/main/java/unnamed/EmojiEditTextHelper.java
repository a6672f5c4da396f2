/*
 * Adds emoji handling to an EditText by wrapping its key listener and input connection and by
 * toggling an EmojiTextWatcher. The constructor creates the holder and the EmojiEditTextImpl,
 * which setEnabledState and createInputConnection later reach through casts. loadFromAttributes
 * reads one boolean attribute, defaulting to enabled, and passes it to setEnabledState. When
 * enabling, setEnabledState reprocesses the current text against the registry's load state.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.appcompat.R;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiEditTextHelper {
    public final EditText editText;
    public final EmojiHelperHolder editorHelper;

    public EmojiEditTextHelper(EditText editText) {
        this.editText = editText;
        EmojiHelperHolder holder = new EmojiHelperHolder();
        holder.impl = new EmojiEditTextImpl(editText);
        this.editorHelper = holder;
    }

    /**
     * Number key listeners and null are returned unchanged, and an existing EmojiKeyListener is
     * not wrapped twice; any other listener is wrapped in an EmojiKeyListener.
     */
    public final KeyListener filterKeyListener(KeyListener keyListener) {
        if (!(keyListener instanceof NumberKeyListener)) {
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            return keyListener instanceof NumberKeyListener ? keyListener : new EmojiKeyListener(keyListener);
        }
        return keyListener;
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        TypedArray obtainStyledAttributes = this.editText.getContext().obtainStyledAttributes(attributeSet, R.styleable.i, i, 0);
        boolean enabled;
        try {
            // Enabled unless attribute 14 is present and false.
            enabled = true;
            if (obtainStyledAttributes.hasValue(14)) {
                enabled = obtainStyledAttributes.getBoolean(14, true);
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
        setEnabledState(enabled);
    }

    public final EmojiInputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        if (inputConnection == null) {
            return null;
        }
        EmojiEditTextImpl impl = (EmojiEditTextImpl) this.editorHelper.impl;
        // An input connection that is already an EmojiInputConnection is reused; otherwise it is
        // wrapped with the editor info and the impl's EditText.
        return inputConnection instanceof EmojiInputConnection ? (EmojiInputConnection) inputConnection : new EmojiInputConnection(editorInfo, inputConnection, (EditText) impl.editText);
    }

    public final void setEnabledState(boolean enabled) {
        EmojiTextWatcher watcher = (EmojiTextWatcher) ((EmojiEditTextImpl) this.editorHelper.impl).textWatcher;
        // Does nothing when the state is unchanged, so repeated calls neither unregister a
        // callback nor reprocess the text.
        if (watcher.enabled != enabled) {
            // A pending init callback is removed from the registry's initCallbacks while the
            // registry's write lock is held.
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.get();
                EmojiInitCallback callback = watcher.initCallback;
                registry.getClass();
                Checks.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.lock;
                ((ReadWriteLock) lock).writeLock().lock();
                try {
                    registry.initCallbacks.remove(callback);
                } finally {
                    ((ReadWriteLock) lock).writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            if (enabled) {
                // Enabling reprocesses the whole current text using the registry's current load
                // state.
                EmojiTextWatcher.processText(watcher.editText, EmojiRegistry.get().getLoadState());
            }
        }
    }
}
