/*
 * Dialog button listener that runs the stored save action and then dismisses the dialog, whichever
 * button fired it.
 */
package app.cards.listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import de.belnoza.ui.cards.edit.EditCardActivity;
import de.belnoza.ui.cards.edit.PersistStateAction;

public final class SaveAnywayClickListener implements DialogInterface.OnClickListener {
    /**
     * A PersistStateAction passed in is held here as a plain Function0 returning Unit.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> saveAnyway;

    public SaveAnywayClickListener(PersistStateAction persistStateAction) {
        this.saveAnyway = persistStateAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int unset = EditCardActivity.UNSET;
        kotlin.jvm.functions.Function0<kotlin.Unit> saveAnyway = this.saveAnyway;
        Intrinsics.checkNotNullParameter(saveAnyway, "$saveAnyway");
        // The action runs before dismiss, so if it throws, the dialog is not dismissed.
        saveAnyway.invoke();
        dialogInterface.dismiss();
    }
}
