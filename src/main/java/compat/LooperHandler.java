/*
 * A Handler that only passes its Looper and optional Callback to Handler's constructors.
 */
package compat;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {

    public LooperHandler(Looper looper){
        super(looper);
    }

    public LooperHandler(Looper looper, Handler.Callback callback){
        super(looper, callback);
    }
}
