/*
 * Looks up handlers by name for t_2 events and also relays single-value stream signals. register
 * fills the handlers map from a source, and dispatch picks a handler by the event's name or falls
 * back to the fallback object. onSuccess and onError pass their signal to fallback cast as a
 * SingleValueObserver.
 */
package reactive;

import com.google.android.gms.internal.measurement.M_2;
import com.google.android.gms.internal.measurement.Q1_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.o2_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.t_2;
import com.google.android.gms.internal.measurement.y_2;

import disposal.HandleState;

import handles.StreamHandle;

import streams.SingleValueObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class RoutingObserver implements SingleValueObserver {

    public Serializable handlers;
    public Object fallback;

    public void register(y_2 source) {
        // Each entry of source.a is keyed by its toString, so entries with equal strings overwrite
        // each other and the last registered source wins.
        for (S_2 each : (ArrayList<S_2>) source.a) {
            ((HashMap) handlers).put(each.toString(), source);
        }
    }

    public q_2 dispatch(o2_2 r, q_2 event) {
        // Q1_2.f(r) runs for every event, before the type check.
        Q1_2.f(r);

        // Events of any other type are returned unchanged without reaching a handler.
        if (event instanceof t_2) {
            t_2 custom = (t_2) event;
            ArrayList<q_2> arguments = custom.b;
            HashMap handlerMap = (HashMap) handlers;
            // name is both the lookup key and the first argument passed to the chosen handler's a
            // method.
            String name = custom.a;

            // Resolve the handler by the event's name, else use the fallback.
            return (handlerMap.containsKey(name) ? (y_2) handlerMap.get(name) : (M_2) fallback).a(name, r, arguments);
        } else {
            return event;
        }
    }

    @Override
    public void onSuccess(Object value) {
        ((SingleValueObserver) fallback).onSuccess(value);
    }

    @Override
    public void onSubscribe(StreamHandle value) {
        // The incoming handle is stored through HandleState.set, with handlers viewed as an
        // AtomicReference.
        HandleState.set((AtomicReference) handlers, value);
    }

    @Override
    public void onError(Throwable value) {
        ((SingleValueObserver) fallback).onError(value);
    }
}
