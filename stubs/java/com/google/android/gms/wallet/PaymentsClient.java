/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which the package registry does
 * not serve. This device has no Google Pay: isReadyToPay answers false for every request.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PaymentsClient {
    PaymentsClient() {}

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(false);
    }
}
