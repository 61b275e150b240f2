/*
 * Finishes the ConnectGoogleAccountActivity whenever a dialog button is clicked.
 */
package app.dialog;

import android.content.DialogInterface;

import app.core.kotlin.Intrinsics;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final ConnectGoogleAccountActivity activity;

    public FinishActivityClickListener(ConnectGoogleAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConnectGoogleAccountActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
