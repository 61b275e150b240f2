/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which the package registry does
 * not serve. The payments client answers as on a device without Google Pay: it is never ready to pay.
 */
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {
    private Wallet() {}

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {
        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
