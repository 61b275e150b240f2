/*
 * Gives typed access to the views of the verify_number merge layout. inflate adds the layout's
 * children straight into the given parent and then binds from that parent, because a merge layout
 * has no root view of its own; bind can also be used on its own over any view that already holds
 * these children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.belnoza.belnoza.library.common_ui.R;
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView;

/**
 * View binding for layout verify_number (a merge layout): the views VerifyNumberView uses.
 */
public final class VerifyNumberBinding {
    public final HintView hintView;
    public final TextView messageText;
    public final Button submitVerifyCode;
    public final EditText verificationCode;

    /**
     * Private, so instances come only from inflate or bind.
     */
    private VerifyNumberBinding(HintView hintView, TextView messageText, Button submitVerifyCode,
            EditText verificationCode) {
        this.hintView = hintView;
        this.messageText = messageText;
        this.submitVerifyCode = submitVerifyCode;
        this.verificationCode = verificationCode;
    }

    /**
     * Inflates verify_number into [parent] and binds its children.
     */
    public static VerifyNumberBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout can only be inflated into an existing parent, so a null parent is
        // rejected at once.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root the inflater attaches the merged children directly to parent.
        inflater.inflate(R.layout.verify_number, parent);
        return bind(parent);
    }

    /**
     * No null checks: a missing id leaves that field null, since casting null succeeds, and a view
     * of another type fails with ClassCastException.
     */
    public static VerifyNumberBinding bind(View root) {
        return new VerifyNumberBinding(
                (HintView) root.findViewById(R.id.hint_view),
                (TextView) root.findViewById(R.id.message_text),
                (Button) root.findViewById(R.id.submit_verify_code),
                (EditText) root.findViewById(R.id.verification_code));
    }
}
