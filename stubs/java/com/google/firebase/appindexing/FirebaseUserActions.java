// A stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which no registry
// serves: only the members the app calls. There is no
// on-device service to report to, so it keeps the URLs of the actions that are running.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appindexing.builders.Actions;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final Set<String> running = new LinkedHashSet<>();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> start(Action action) {
        running.add(((Actions.View) action).url);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> end(Action action) {
        running.remove(((Actions.View) action).url);
        return Tasks.forResult(null);
    }
}
