// A stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which no registry
// serves: only the members the app calls.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {
    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new View(name, url);
    }

    /** A "view" action on the item with the given URL. */
    public static final class View implements Action {
        final String name;
        public final String url;

        View(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }
}
