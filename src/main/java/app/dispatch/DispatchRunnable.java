/*
 * Runs one of three deferred actions chosen by kind: 0 tells change listeners an owner's current
 * value, 1 delivers Graph request responses and then batch callbacks, and any other kind hands a
 * value to a ProvideOnce once. payload and target are stored as Object and cast in run, so they
 * must match the kind's types or run throws a ClassCastException.
 */
package app.dispatch;

import android.util.Pair;

import app.inject.DeferredValue;
import app.inject.Value;
import app.listeners.ChangeListener;
import app.provider.ProvideOnce;
import app.sdk.GraphResponse;
import app.sdk.RequestBatch;

import checks.Intrinsics;

import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the action in run; every value other than 0 or 1 falls through to provideValue.
     */
    public final int kind;

    public final Object target;
    public final Object payload;

    public DispatchRunnable(final int kind, final Object payload, final Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                notifyListeners(
                        (List<ChangeListener>) this.payload,
                        (AchievementRequirementType) this.target
                );
                break;
            case 1:
                deliverCallbacks(
                       (ArrayList<Pair<GraphRequest.Callback, GraphResponse>>) this.payload,
                        (RequestBatch) this.target
                );
                break;
            default:
                provideValue(
                        (ProvideOnce) this.payload,
                        (Value) this.target
                );
                break;
        }
    }

    private static void notifyListeners(
            final List<ChangeListener> listenersList,
            final AchievementRequirementType owner
    ) {
        // A null input ends in a NullPointerException: the helper raises it, and throw null does
        // too if the helper returns.
        if (listenersList == null) {
            Intrinsics.throwParameterIsNullNPE("$listenersList");
            throw null;
        }
        if (owner == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }
        final Iterator<ChangeListener> it = listenersList.iterator();
        while (it.hasNext()) {
            // currentValue is read again for each listener, so each one sees the owner's value at
            // the moment it is called; an empty list notifies no one.
            it.next().onChange(owner.currentValue);
        }
    }

    private static void deliverCallbacks(
            final ArrayList<Pair<GraphRequest.Callback, GraphResponse>> callbacks,
            final RequestBatch requests
    ) {
        if (callbacks == null) {
            Intrinsics.throwParameterIsNullNPE("$callbacks");
            throw null;
        }
        if (requests == null) {
            Intrinsics.throwParameterIsNullNPE("$requests");
            throw null;
        }

        // Each request's own callback gets its paired response before any batch-level callback
        // runs.
        for (final Pair<GraphRequest.Callback, GraphResponse> pair : callbacks) {
            GraphRequest.Callback callback = pair.first;
            Object response = pair.second;
            Intrinsics.checkNotNullExpressionValue(response, "pair.second");
            callback.onCompleted((GraphResponse) response);
        }

        for (RequestBatch.Callback obj : (ArrayList<RequestBatch.Callback>) requests.callbacks) {
            obj.onBatchCompleted(requests);
        }
    }

    private static void provideValue(
            final ProvideOnce provider,
            final Value value
    ) {
        // A second provide fails here: once value is anything but UNSET, the call throws instead
        // of replacing it.
        if (provider.value != ProvideOnce.UNSET) throw new IllegalStateException("provide() can be called only once.");

        DeferredValue.ValueCallback callback;
        // Taking the callback, clearing it and storing the value under provider's monitor makes
        // them one step for other code that locks the same object; the callback is invoked after
        // the lock is released.
        synchronized (provider) {
            callback = provider.callback;
            provider.callback = null;
            provider.value = value;
        }
        callback.onProvided(value);
    }
}
