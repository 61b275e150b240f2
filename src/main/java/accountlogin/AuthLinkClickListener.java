/*
 * Routes view clicks to one of three actions chosen by the kind fixed at construction, casting
 * target to the type that kind expects. Kind 0 tells an AuthOptionsFragment's listener about its
 * secondary option, kind 1 runs a SignUpEpoxyModel's secondary click callback, and any other kind
 * opens a fixed web page from an AccountLoginActivity.
 */
package accountlogin;

import app.cardlist.models.SignUpEpoxyModel;
import app.ui.util.UrlOpener;

import android.view.View;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;

public final class AuthLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AuthLinkClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each kind must be paired with a target of the class it casts to; a target of another
        // class fails with ClassCastException only when the click arrives.
        switch(kind) {
            case 0: {
                // A fragment with no listener attached ignores the click instead of failing.
                AuthOptionsListener listener = ((AuthOptionsFragment)target).listener;
                if (listener != null) {
                    listener.onSecondaryOptionClicked();
                }
                break;
            }

            case 1:
                ((SignUpEpoxyModel)target).onSecondaryClick.invoke();
                break;

            default: {
                AccountLoginActivity activity = (AccountLoginActivity)target;
                UrlOpener.openUrl(activity, "https://vendor.example/app/");
                break;
            }
        }
    }
}
