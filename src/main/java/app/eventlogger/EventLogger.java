/*
 * Contract for logging one or more events together with shared string metadata.
 */
package app.eventlogger;

import com.checkout.eventlogger.domain.model.Event;

import java.util.Map;

public interface EventLogger {

    void log(Map<String, String> metaData, Event... events);
}
