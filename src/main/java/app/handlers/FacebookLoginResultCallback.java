/*
 * Forwards an activity result to a LoginHandler together with the login extras captured at
 * construction, so the handler gets them along with the result code and Intent.
 */
package app.handlers;

import android.content.Intent;

import app.misc.ActivityResultListener;
import app.sdk.LoginExtras;

import checks.Intrinsics;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginFacebookActivity;

public final class FacebookLoginResultCallback implements ActivityResultListener {

    public final LoginHandler handler;
    public final LoginExtras loginExtras;

    public FacebookLoginResultCallback(final LoginHandler handler, final AccountLoginFacebookActivity.LoginCallback loginExtras) {
        this.handler = handler;
        this.loginExtras = loginExtras;
    }

    @Override
    public void onResult(final int i, final Intent data) {
        final LoginHandler loginHandler = this.handler;
        if (loginHandler == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }
        // The extras were passed in as an AccountLoginFacebookActivity.LoginCallback and stored as
        // LoginExtras.
        loginHandler.handleResult(i, data, this.loginExtras);
    }
}
