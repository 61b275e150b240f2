/*
 * Runs the stored action whenever the dialog button it is attached to is clicked, ignoring which
 * dialog and which button index arrive.
 */
package dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NegativeClickListener implements DialogInterface.OnClickListener
{
    public final Function0 negativeAction;

    public NegativeClickListener(final Function0 negativeAction) {
        this.negativeAction = negativeAction;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // This throws NullPointerException if the action given to the constructor was null, and
        // the action is then never invoked.
        Intrinsics.checkNotNullParameter(this.negativeAction, "$negativeAction");
        this.negativeAction.invoke();
    }
}
