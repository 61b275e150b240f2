// A stand-in for Firebase Remote Config's value type (com.google.firebase:firebase-config), which
// no registry serves: only the members the app calls.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();

    long asLong();

    boolean asBoolean();

    int getSource();
}
