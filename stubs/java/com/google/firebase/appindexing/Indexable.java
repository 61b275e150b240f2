// A stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which no registry
// serves: only the members the app calls. An item of the on-device index, built by Indexables.
package com.google.firebase.appindexing;

public interface Indexable {
}
