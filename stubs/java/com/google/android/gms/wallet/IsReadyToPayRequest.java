/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which the package registry does
 * not serve: the question whether the user can pay with Google Pay, as its JSON text.
 */
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
