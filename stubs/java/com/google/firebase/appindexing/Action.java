// A stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which no registry
// serves: only the members the app calls. A user action on an indexed item, built by builders.Actions.
package com.google.firebase.appindexing;

public interface Action {
}
