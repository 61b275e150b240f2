/*
 * Dispatches a click by the constructor's kind: 0 submits a VerifyNumberView through
 * VerifyNumberView.onSubmit, 1 passes a CardDetailsView and the clicked view to CardDetailsView.c,
 * and any other kind starts sign-up from an AccountRegisterActivity. The target is held as a
 * KeyEvent.Callback and cast per kind, so a mismatch surfaces as ClassCastException on click.
 */
package app.account.clicks;

import authsource.AuthSource;

import android.view.KeyEvent;
import android.view.View;

import auth.AuthMethod;
import com.checkout.android_sdk.View.CardDetailsView;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView;

public final class CardDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * Arguments come target first, then kind, the reverse order of ActionClickListener.
     */
    public CardDetailsClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                VerifyNumberView.onSubmit((VerifyNumberView) callback);
                return;
            case 1:
                CardDetailsView.c((CardDetailsView) callback, view);
                return;
            default:
                int noFlags = AccountRegisterActivity.NO_FLAGS;
                AccountRegisterActivity activity = (AccountRegisterActivity) callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                AuthSource authSource = activity.authSource;
                // Reading an unset authSource throws before any sign-up input is built.
                if (authSource == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("authSource");
                    throw null;
                }
                // Wraps the register screen's auth source in a KlarnaAuth with false as its second
                // argument and hands it to signUpLauncher.a; when signUpLauncher is null the click
                // does nothing.
                AuthMethod.KlarnaAuth input = new AuthMethod.KlarnaAuth(authSource, false);
                k.f_2<AuthMethod> signUpLauncher = activity.signUpLauncher;
                if (signUpLauncher != null) {
                    signUpLauncher.a(input, null);
                    return;
                }
                return;
        }
    }
}
