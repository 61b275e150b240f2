// A stand-in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf),
// which no registry serves: times the span between start and stop and logs it with its attributes.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Clock;
import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final TransportManager transportManager;
    private final Clock clock;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startMicros = -1;
    private long endMicros = -1;

    public Trace(String name, TransportManager transportManager, Clock clock,
                 AppStateMonitor appStateMonitor, GaugeManager gaugeManager) {
        this.name = name;
        this.transportManager = transportManager;
        this.clock = clock;
    }

    public void start() {
        if (startMicros < 0) startMicros = clock.getMicros();
    }

    public void stop() {
        if (startMicros < 0 || endMicros >= 0) return;
        endMicros = clock.getMicros();
        transportManager.log(name, endMicros - startMicros, attributes);
    }

    /**
     * Accepts any name, value and number of attributes here; Firebase Performance checks name and
     * value lengths and caps a trace at five custom attributes.
     */
    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
