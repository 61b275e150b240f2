// A stand-in for the Checkout.com Android SDK's API client (com.checkout.android_sdk.CheckoutAPIClient), which no
// registry serves: only the members the app calls. Card tokenisation needs a merchant account with Checkout.com; this
// app has no paid account (its public key is none), so every request is refused as the service refuses an
// unauthorised key: onError with the error type "request_unauthorized".
package com.checkout.android_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.checkout.android_sdk.Request.CardTokenisationRequest;
import com.checkout.android_sdk.Response.CardTokenisationFail;
import com.checkout.android_sdk.Response.CardTokenisationResponse;
import com.checkout.android_sdk.network.NetworkError;

import java.util.Collections;
import java.util.UUID;

public class CheckoutAPIClient {

    /** The Checkout.com environment the client talks to. */
    public enum Environment { LIVE }

    /** Receives the outcome of a tokenisation request, on the main thread. */
    public interface OnTokenGenerated {
        void onTokenGenerated(CardTokenisationResponse response);

        void onError(CardTokenisationFail error);

        void onNetworkError(NetworkError error);
    }

    private final String key;
    private final Environment environment;
    private OnTokenGenerated listener;

    public CheckoutAPIClient(Context context, String key, Environment environment) {
        this.key = key;
        this.environment = environment;
    }

    public void setTokenListener(OnTokenGenerated listener) {
        this.listener = listener;
    }

    /** Asks for a card token: refused, the key belongs to no paid merchant account. */
    public void generateToken(CardTokenisationRequest request) {
        final OnTokenGenerated target = listener;
        if (target == null) return;
        final CardTokenisationFail refused = new CardTokenisationFail(UUID.randomUUID().toString(), "request_unauthorized",
                Collections.singletonList("public_key_invalid"));
        new Handler(Looper.getMainLooper()).post(() -> target.onError(refused));
    }
}
