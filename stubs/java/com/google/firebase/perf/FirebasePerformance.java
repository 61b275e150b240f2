// A stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no
// registry serves: only the members the app calls. Traces are timed and written to the log.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }
}
