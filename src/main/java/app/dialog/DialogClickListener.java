/*
 * Dispatches a dialog button click on an integer kind chosen at construction. Kind 0 finishes a
 * ConnectGoogleAccountActivity; any other kind invokes a Function0 close callback. The target
 * object must match the kind, or the cast throws ClassCastException.
 */
package app.dialog;

import android.content.DialogInterface;

import app.core.kotlin.Intrinsics;
import app.core.kotlin.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; for example, 0 finishes the activity and 1 runs the callback.
     */
    public final int kind;

    public final Object target;

    public DialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0: {
                ConnectGoogleAccountActivity activity = (ConnectGoogleAccountActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            default: {
                Function0 function0 = (Function0) this.target;
                Intrinsics.checkNotNullParameter(function0, "$onClose");
                function0.invoke();
                return;
            }
        }
    }
}
