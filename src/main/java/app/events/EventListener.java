/*
 * Declares a single callback through which a Message2 is delivered to a listener.
 */
package app.events;

import app.process.Message2;

public interface EventListener {
    void onEvent(Message2 message2);
}
