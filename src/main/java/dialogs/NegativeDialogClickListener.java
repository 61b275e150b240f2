/*
 * Runs the action supplied at construction on every click of its dialog button; the dialog and the
 * button index passed in are not used.
 */
package dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NegativeDialogClickListener implements DialogInterface.OnClickListener
{
    public final Function0 negativeAction;

    public NegativeDialogClickListener(Function0 negativeAction) {
        this.negativeAction = negativeAction;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // A null action makes this check throw NullPointerException before anything is invoked.
        Intrinsics.checkNotNullParameter(this.negativeAction, "$negativeAction");
        this.negativeAction.invoke();
    }
}
