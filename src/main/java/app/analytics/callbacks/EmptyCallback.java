package app.analytics.callbacks;

/**
 * Listener whose onSuccess accepts the notification and does nothing with it.
 */
public final class EmptyCallback extends ListenerBase {
    @Override
    public final void onSuccess() {}
}
