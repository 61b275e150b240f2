/*
 * Either reports the primary option of an AuthChoiceFragment to its listener (kind 0) or, for any
 * other kind, opens AccountRegisterActivity from an AccountLoginActivity. The target must match
 * the kind, since it is cast without a check when the click happens.
 */
package accountlogin;

import android.content.Intent;
import android.view.View;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;

import auth.AuthSource;

public final class RegisterNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RegisterNavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                AuthOptionsListener listener = ((AuthChoiceFragment)this.target).listener;
                if (listener != null) {
                    listener.onPrimaryOptionClicked();
                }
                break;
            }

            default: {
                AccountLoginActivity activity = (AccountLoginActivity)this.target;
                AuthSource authSource = activity.authSource;
                // The login activity's auth source is forwarded under the "auth_source" extra key,
                // which the receiving screen must read by that same key.
                Intent intent = new Intent(activity, AccountRegisterActivity.class).putExtra("auth_source", authSource);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
