/*
 * Holds an EditText and a TextWatcher and, each time run is called, removes that watcher from that
 * field's text-change listeners.
 */
package ui.watchers;

import android.text.TextWatcher;
import android.widget.EditText;

public final class TextWatcherRemover implements Runnable {
    public final EditText editText;
    public final TextWatcher watcher;

    public TextWatcherRemover(EditText editText, TextWatcher textWatcher) {
        this.editText = editText;
        this.watcher = textWatcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        editText.removeTextChangedListener(watcher);
    }
}
