/*
 * Pairs a get-token login handler with the request it serves; both fields are public and fixed at
 * construction.
 */
package app.handlers;

import app.misc.ResultCallback;

import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;

public final class GetTokenResultCallback implements ResultCallback {

    public final GetTokenLoginMethodHandler handler;
    public final LoginClient.Request request;

    public GetTokenResultCallback(GetTokenLoginMethodHandler handler, LoginClient.Request request) {
        this.handler = handler;
        this.request = request;
    }

}
