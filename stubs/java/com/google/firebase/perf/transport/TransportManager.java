// A stand-in for Firebase Performance Monitoring's TransportManager (com.google.firebase:firebase-perf),
// which no registry serves: finished traces are written to the Android log instead of being sent.
package com.google.firebase.perf.transport;

import android.util.Log;
import java.util.Map;

public class TransportManager {
    private static final TransportManager INSTANCE = new TransportManager();

    public static TransportManager getInstance() {
        return INSTANCE;
    }

    public void log(String traceName, long durationMicros, Map<String, String> attributes) {
        Log.d("FirebasePerformance", "trace " + traceName + " took " + durationMicros + " us " + attributes);
    }
}
