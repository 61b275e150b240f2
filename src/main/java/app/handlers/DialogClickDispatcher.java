/*
 * Handles a dialog button click in one of two ways chosen by kind: 0 rebuilds a device auth
 * dialog's content and starts its login again, and any other kind reports an analytics event and
 * finishes the activity. Both ignore which button was clicked.
 */
package app.handlers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.LoginClient;

import app.analytics.events.ActionEvent;
import app.misc.TrackedActivity;

import checks.Intrinsics;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0:
                restartLogin(
                        (DeviceAuthDialog) this.target,
                        dialog,
                        which
                );
                break;
            default:
                reportAndFinish(
                        (TrackedActivity) this.target,
                        dialog,
                        which
                );
                break;
        }
    }

    private static void restartLogin(
            final DeviceAuthDialog authDialog,
            final DialogInterface dialogInterface,
            final int which
    ) {
        if (authDialog == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }

        // The new content view is built before the dialog is looked up, and is installed only when
        // the fragment still has a dialog.
        final View contentView = authDialog.initializeContentView(false);

        Dialog dialog = authDialog.getDialog();
        if (dialog != null) dialog.setContentView(contentView);

        final LoginClient.Request request = authDialog.request;
        // Login restarts only when a request was stored on the dialog; with none, the click just
        // resets the view.
        if (request != null) authDialog.startLogin(request);
    }

    private static void reportAndFinish(
            final TrackedActivity activity,
            final DialogInterface dialogInterface,
            final int which
    ) {
        if (activity == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }
        // The event is reported before finish is called.
        activity.getAnalytics().report(new ActionEvent(0));
        activity.finish();
    }
}
