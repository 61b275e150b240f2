/*
 * Immutable pair of a Status and an item, exposed through ItemResult. The constructor accepts a
 * zzdi but stores it as a WearableItem, so zzdi must implement WearableItem.
 */
package app.analytics.callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.internal.zzdi;

import wearableapi.ItemResult;
import wearableapi.WearableItem;

public final class DataResult implements ItemResult {
    public final Status status;
    public final WearableItem data;

    public DataResult(Status status, zzdi data) {
        this.status = status;
        this.data = data;
    }

    @Override
    public final WearableItem getItem() {
        return data;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
