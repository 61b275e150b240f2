/*
 * Dialog button listener that serves two handlers picked by kind: kind 0 finishes the captured
 * activity, and any other value runs the captured action. The caller must pair each kind with a
 * target of the matching type.
 */
package app.googlelink;

import android.content.DialogInterface;

import o60.l_2;

public final class ButtonActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object target = this.target;
        // kind selects which captured target handles the click
        switch (kind) {
            case 0:
                // A kind-0 target that is not the activity fails here with ClassCastException, and
                // only when the button is clicked.
                ConnectGoogleAccountActivity connectGoogleAccountActivity = (ConnectGoogleAccountActivity) target;
                if (connectGoogleAccountActivity != null) {
                    connectGoogleAccountActivity.finish();
                    return;
                } else {
                    l_2.q("this$0");
                    throw null;
                }
            default:
                n60.a_2 negativeAction = (n60.a_2) target;
                // In both branches, a null target ends the click in an exception instead of doing
                // nothing.
                if (negativeAction != null) {
                    negativeAction.invoke();
                    return;
                } else {
                    l_2.q("$negativeAction");
                    throw null;
                }
        }
    }
}
