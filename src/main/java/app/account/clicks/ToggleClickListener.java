/*
 * Handles a click for one of two targets picked by kind: 0 toggles the switch inside a
 * SwitchRowView through its binding, and every other kind starts sign-up from an
 * AccountRegisterActivity. The default branch matches CardDetailsClickListener's, except that the
 * input is an AuthMethod.GoogleAuth built from the auth source alone.
 */
package app.account.clicks;

import authsource.AuthSource;

import android.view.KeyEvent;
import android.view.View;

import auth.AuthMethod;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ToggleClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                SwitchRowView row = (SwitchRowView) callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(row, "this$0");
                row.binding.switchView.toggle();
                return;
            default:
                int noFlags = AccountRegisterActivity.NO_FLAGS;
                AccountRegisterActivity activity = (AccountRegisterActivity) callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                AuthSource authSource = activity.authSource;
                // An unset authSource throws UninitializedPropertyAccessException here, before the
                // input is built.
                if (authSource == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("authSource");
                    throw null;
                }
                AuthMethod.GoogleAuth input = new AuthMethod.GoogleAuth(authSource);
                k.f_2<AuthMethod> signUpLauncher = activity.signUpLauncher;
                // With no signUpLauncher set, the click is silently ignored.
                if (signUpLauncher != null) {
                    signUpLauncher.a(input, null);
                    return;
                }
                return;
        }
    }
}
