// A stand-in for Firebase Performance Monitoring's AppStateMonitor (com.google.firebase:firebase-perf),
// which no registry serves.
package com.google.firebase.perf.application;

public class AppStateMonitor {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }
}
