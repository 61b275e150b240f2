/*
 * Tells registered listeners when the back key is released before the input method handles it,
 * treating that release as the keyboard being closed. The key event is still passed on unchanged
 * afterwards.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class EditTextWithKeyboardCloseListener extends EditText {


    /**
     * Listeners are called in the order added; one added twice is called twice.
     */
    private List<OnKeyboardClosedListener> listeners = new ArrayList<>();

    public interface OnKeyboardClosedListener {
        public void onKeyboardClosed();
    }

    public EditTextWithKeyboardCloseListener(Context context) {
        super(context);
    }

    public EditTextWithKeyboardCloseListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithKeyboardCloseListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnKeyBoardClosedListener(OnKeyboardClosedListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            for (OnKeyboardClosedListener listener : listeners) {
                listener.onKeyboardClosed();
            }
        }
        // Listeners only observe; the superclass still decides whether the key is consumed.
        return super.onKeyPreIme(keyCode, event);
    }
}
