// A stand-in for Firebase Performance Monitoring's GaugeManager (com.google.firebase:firebase-perf),
// which no registry serves.
package com.google.firebase.perf.session.gauges;

public class GaugeManager {
    private static final GaugeManager INSTANCE = new GaugeManager();

    public static GaugeManager getInstance() {
        return INSTANCE;
    }
}
