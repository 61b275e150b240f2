/*
 * Runnable whose kind picks the action: 0 calls onSuccess on a SuccessListener target, and any
 * other value calls a() on a FirebaseMessaging target and reports the outcome to the completer.
 */
package app.misc;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Read only in the default branch, where a() returns a value that goes to its b and a caught
     * Exception goes to its a.
     */
    public final Object completer;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.completer = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((AsyncRequest.SuccessListener) obj).onSuccess();
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj;
                dd.i_2 completion = (dd.i_2) this.completer;
                com.google.firebase.messaging.r0_2 store = FirebaseMessaging.m;
                firebaseMessaging.getClass();
                try {
                    completion.b(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    completion.a(e);
                    return;
                }
        }
    }
}
