/*
 * Converts a zzdl reply into an IntResult: a goes through AppUtils.statusFromCode and b becomes
 * the value. The sink receives it once and is then cleared.
 */
package app.analytics.callbacks;

import api.client.ResultSink;
import app.input2.AppUtils;
import com.google.android.gms.wearable.internal.zzdl;

public final class IntResultCallback extends CallbackHolder {
    @Override
    public final void onDataItemChanged(zzdl data) {
        int code = data.a;
        int value = data.b;
        IntResult result = new IntResult(AppUtils.statusFromCode(code), value);
        ResultSink callback = this.callback;
        if (callback != null) {
            callback.deliver(result);
            this.callback = null;
        }
    }

    public IntResultCallback(ResultSink callback) {
        super(callback);
    }
}
