/*
 * Attaches an ErrorClearingTextWatcher that links an EditText to its TextInputLayout. The class
 * also acts as a SelectionDelegate that builds handlers with the default delegate settings, and
 * maps mode numbers to names.
 */
package textfield;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import selection.ApiCall;
import selection.SelectionDelegate;
import selection.SelectionHandler;
import selection.SelectionHandlers;
import ui.scroll.ErrorClearingTextWatcher;

public final class TextFieldUtils implements SelectionDelegate {
    public static void addErrorClearingWatcher(TextInputLayout layout, EditText text) {
        text.addTextChangedListener(new ErrorClearingTextWatcher(layout, text));
    }

    @Override
    public final SelectionHandler createHandler(ApiCall apiCall) {
        // Ignores this instance and passes the shared Defaults delegate along with the call.
        return SelectionHandlers.create(apiCall, SelectionDelegate.Defaults.INSTANCE);
    }

    public static String modeName(int mode) {
        // 1 gives LEGACY and 2 gives LATEST. Any other value, including 0 or a negative, gives the
        // text "null" rather than a null reference.
        return mode != 1 ? mode != 2 ? "null" : "LATEST" : "LEGACY";
    }
}
