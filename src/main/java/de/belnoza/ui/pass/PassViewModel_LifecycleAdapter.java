/*
 * Routes lifecycle events from a LifecycleOwner to PassViewModel. ON_START calls onStart and
 * ON_PAUSE calls onPause; every other event falls through with no call.
 */
package de.belnoza.ui.pass;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PassViewModel_LifecycleAdapter implements GeneratedAdapter {
    final PassViewModel mReceiver;

    PassViewModel_LifecycleAdapter(PassViewModel receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no handlers bound to any-event dispatch, so the onAny pass returns
        // without calling anything.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger the call always happens. With a logger, approveCall decides whether
            // onStart runs, which stops one method from running twice in a single dispatch.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.mReceiver.onPause();
            }
            return;
        }
    }
}
