/*
 * Forwards a dialog cancel event to the held Currency2 by calling its cancel(); a null holder ends
 * in a thrown exception instead.
 */
package app.misc;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Currency2 dialog;

    public CancelListener(Currency2 currency2) {
        this.dialog = currency2;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Currency2 currency2 = this.dialog;
        if (currency2 != null) {
            currency2.cancel();
        } else {
            o60.l_2.q("this$0");
            throw null;
        }
    }
}
