/*
 * Immutable Status plus int, produced by IntResultCallback. UriRequest's failure path pairs the
 * failing Status with value 0.
 */
package app.analytics.callbacks;

import com.google.android.gms.common.api.Status;

import wearableapi.IntValueResult;

public final class IntResult implements IntValueResult {
    public final Status status;
    public final int value;

    public IntResult(Status status, int value) {
        this.status = status;
        this.value = value;
    }

    @Override
    public final int getIntValue() {
        return value;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
