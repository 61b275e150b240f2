/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which the package registry does
 * not serve: the environments of the payments client.
 */
package com.google.android.gms.wallet;

public final class WalletConstants {
    private WalletConstants() {}

    public static final int ENVIRONMENT_PRODUCTION = 1;
}
