/*
 * Converts a zzep reply into a StatusIntResult, with a passed through AppUtils.statusFromCode and
 * b kept alongside. The sink gets the result once and is then set to null.
 */
package app.analytics.callbacks;

import api.client.ResultSink;
import app.input2.AppUtils;
import com.google.android.gms.wearable.internal.zzep;

public final class StatusIntCallback extends CallbackHolder {
    @Override
    public final void onStatusWithInt(zzep status) {
        int code = status.a;
        int i = status.b;
        StatusIntResult result = new StatusIntResult(AppUtils.statusFromCode(code), i);
        ResultSink callback = this.callback;
        if (callback != null) {
            callback.deliver(result);
            this.callback = null;
        }
    }

    public StatusIntCallback(ResultSink callback) {
        super(callback);
    }
}
