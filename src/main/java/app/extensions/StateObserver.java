package app.extensions;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import channels.Transform;

public final class StateObserver implements LifecycleEventObserver {
    public final Transform callback;
    public final Lifecycle.State state;

    public StateObserver(Transform callback, Lifecycle.State state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Reports on every event whether its target state is at least the given state; for STARTED,
        // ON_START, ON_RESUME and ON_PAUSE give true and ON_STOP gives false.
        this.callback.transform(Boolean.valueOf(event.getTargetState().isAtLeast(this.state)));
    }
}
