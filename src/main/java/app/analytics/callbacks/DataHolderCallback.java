/*
 * Wraps an incoming DataHolder in a DataHolderResult and hands it to the stored sink at most once.
 */
package app.analytics.callbacks;

import api.client.ResultSink;
import com.google.android.gms.common.data.DataHolder;
import wearableapi.DataHolderResult;

public final class DataHolderCallback extends CallbackHolder {
    @Override
    public final void onDataHolder(DataHolder dataHolder) {
        DataHolderResult result = new DataHolderResult(dataHolder);
        ResultSink callback = this.callback;
        if (callback != null) {
            callback.deliver(result);
            // Nulling the sink makes any later onDataHolder call build a result that goes nowhere.
            this.callback = null;
        }
    }

    public DataHolderCallback(ResultSink callback) {
        super(callback);
    }
}
