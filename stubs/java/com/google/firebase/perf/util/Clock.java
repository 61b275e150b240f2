// A stand-in for Firebase Performance Monitoring's Clock (com.google.firebase:firebase-perf),
// which no registry serves.
package com.google.firebase.perf.util;

public class Clock {
    public long getMicros() {
        return System.nanoTime() / 1000L;
    }
}
