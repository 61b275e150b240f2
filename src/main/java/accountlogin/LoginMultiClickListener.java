/*
 * Dispatches clicks from several screens through one listener class, choosing the action by kind
 * and casting target to match. Kind 0 notifies an AuthChoiceFragment's listener of its tertiary
 * option, kind 1 hands the target SearchView and the clicked view to SearchView.a, kind 2 calls o2
 * on a DeviceAuthDialog, and any other kind starts an auth request from an AccountLoginActivity.
 */
package accountlogin;

import android.view.View;

import activityresult.ResultLauncher;

import authflow.AuthRequest;

import com.facebook.login.DeviceAuthDialog;
import com.google.android.material.search.SearchView;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;

import auth.AuthSource;

public final class LoginMultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LoginMultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                AuthOptionsListener listener = ((AuthChoiceFragment)target).listener;
                if (listener != null) {
                    listener.onTertiaryOptionClicked();
                }
                break;
            }

            case 1:
                SearchView.a((SearchView)target, view);
                break;

            case 2:
                ((DeviceAuthDialog)target).o2();
                break;

            default: {
                AccountLoginActivity activity = (AccountLoginActivity)target;
                AuthSource authSource = activity.authSource;
                // The request carries the activity's auth source, and a null launcher turns the
                // click into a no-op.
                AuthRequest.Start request = new AuthRequest.Start(authSource, false);
                ResultLauncher<AuthRequest> authLauncher = activity.authLauncher;
                if (authLauncher != null) {
                    authLauncher.launch(request, null);
                }
                break;
            }
        }
    }
}
