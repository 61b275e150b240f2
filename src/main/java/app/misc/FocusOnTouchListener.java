/*
 * Touch listener that requests focus for an unfocused view and always returns false, so the touch
 * still reaches the view's normal handling.
 */
package app.misc;

import android.view.MotionEvent;
import android.view.View;

public final class FocusOnTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.hasFocus()) {
            return false;
        }
        view.requestFocus();
        return false;
    }
}
