/*
 * Forwards an activity result code and Intent to a LoginHandler with null in place of login
 * extras; a null handler ends in a NullPointerException before anything is forwarded.
 */
package app.handlers;

import android.content.Intent;

import app.misc.ActivityResultListener;

import checks.Intrinsics;

public final class LoginResultForwarder implements ActivityResultListener {
    public final LoginHandler handler;

    public LoginResultForwarder(final LoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(final int i, final Intent data) {
        final LoginHandler loginHandler = this.handler;
        if (loginHandler == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }
        loginHandler.handleResult(i, data, null);
    }
}
