/*
 * Runs the action supplied at construction on each click of its dialog button, without looking at
 * the dialog or the button index.
 */
package dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PositiveDialogClickListener implements DialogInterface.OnClickListener
{
    public final Function0 positiveAction;

    public PositiveDialogClickListener(final Function0 positiveAction) {
        this.positiveAction = positiveAction;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // A null action stops here with NullPointerException instead of being invoked.
        Intrinsics.checkNotNullParameter(this.positiveAction, "$positiveAction");
        this.positiveAction.invoke();
    }
}
