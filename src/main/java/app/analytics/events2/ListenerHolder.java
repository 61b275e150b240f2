/*
 * Wraps a Listener, which is an empty interface, and rejects a null listener at construction.
 */
package app.analytics.events2;

public final class ListenerHolder
{
    public final Listener listener;
    public interface Listener
    {
    }

    public ListenerHolder(Listener listener)
    {
        app.util6.Checks.checkNotNull(listener);
        this.listener = listener;
    }
}
