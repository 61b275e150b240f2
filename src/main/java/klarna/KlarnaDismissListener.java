/*
 * Closes a ChangeLoginMethodKlarnaActivity from a dialog click, whatever button index arrives in
 * which.
 */
package klarna;

import android.app.Activity;
import android.content.DialogInterface;

import de.belnoza.belnoza.feature.account.ui.change.login.klarna.ChangeLoginMethodKlarnaActivity;

// Finishes the activity when the dialog button is clicked
public final class KlarnaDismissListener implements DialogInterface.OnClickListener {
    public final ChangeLoginMethodKlarnaActivity activity;

    public KlarnaDismissListener(ChangeLoginMethodKlarnaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity current = activity;
        // A null stored activity throws here, before finish() is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(current, "this$0");
        current.finish();
    }
}
