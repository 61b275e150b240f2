/*
 * Runs the stored action whenever its dialog button is clicked, whatever dialog or button index
 * the callback receives.
 */
package dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PositiveClickListener implements DialogInterface.OnClickListener
{
    public final Function0 positiveAction;

    public PositiveClickListener(final Function0 positiveAction) {
        this.positiveAction = positiveAction;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // This throws NullPointerException if the constructor received null, so no action runs.
        Intrinsics.checkNotNullParameter(this.positiveAction, "$positiveAction");
        this.positiveAction.invoke();
    }
}
