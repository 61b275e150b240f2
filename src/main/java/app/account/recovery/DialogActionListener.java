/*
 * Runs a single stored callback when a dialog button is pressed, whatever button or index was
 * used. Both branches invoke the same action. Kind only changes which name is reported when the
 * action is null: $onClose for 0, or $positiveAction for any other value.
 */
package app.account.recovery;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog click listener that runs {@code action}; {@code kind} selects the parameter name used in the null check.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Function0 action;

    public DialogActionListener(final int kind, final Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(final DialogInterface d, final int i) {
        switch (kind) {
            case 0:
                Function0 onClose = action;

                Intrinsics.checkNotNullParameter(onClose, "$onClose");
                onClose.invoke();
                break;
            default:
                Function0 positiveAction = action;

                Intrinsics.checkNotNullParameter(positiveAction, "$positiveAction");
                positiveAction.invoke();
                break;
        }
    }
}
