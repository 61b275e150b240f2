/*
 * When called with a task, builds a Google sign-in intent from the client's context and options
 * and starts it for a result from the activity. The intent variant depends on the integer returned
 * by client.f(). The activity, the client and the task must all be non-null; otherwise the call
 * ends in an exception before anything starts.
 */
package app.googlelink;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import o60.l_2;

import qb.m_2;

public final class SignInIntentStarter implements dd.d_2 {
    public final ConnectGoogleAccountActivity activity;
    public final pb.a_2 googleSignInClient;

    public SignInIntentStarter(ConnectGoogleAccountActivity connectGoogleAccountActivity, pb.a_2 googleSignInClient) {
        this.activity = connectGoogleAccountActivity;
        this.googleSignInClient = googleSignInClient;
    }

    @Override // dd.d_2
    public final void a(Task task) {
        Intent intent;
        ConnectGoogleAccountActivity connectGoogleAccountActivity = this.activity;
        if (connectGoogleAccountActivity != null) {
            pb.a_2 client = this.googleSignInClient;
            if (client != null) {
                // The task is only checked for null; its result is never read.
                if (task != null) {
                    int implementation = client.f();
                    // index is f() minus one. For example, 3 gives index 2 (the fallback intent
                    // with the APPAUTH action), 4 gives index 3 (the plain intent), and any other
                    // nonzero value gets the NO_IMPL action. A value of 0 skips all three and ends
                    // in throw null.
                    int index = implementation - 1;
                    if (implementation != 0) {
                        wb.a_2.c_2 apiOptions = client.d;
                        Context context = client.a;
                        if (index == 2) {
                            GoogleSignInOptions options = (GoogleSignInOptions) apiOptions;
                            Object[] args = new Object[0];
                            m_2.a.a("getFallbackSignInIntent()", args);
                            intent = m_2.a(context, options);
                            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        } else if (index != 3) {
                            GoogleSignInOptions options = (GoogleSignInOptions) apiOptions;
                            Object[] args = new Object[0];
                            m_2.a.a("getNoImplementationSignInIntent()", args);
                            intent = m_2.a(context, options);
                            intent.setAction("com.google.android.gms.auth.NO_IMPL");
                        } else {
                            intent = m_2.a(context, (GoogleSignInOptions) apiOptions);
                        }
                        connectGoogleAccountActivity.startActivityForResult(intent, 6538);
                        return;
                    }
                    throw null;
                }
                l_2.q("it");
                throw null;
            }
            l_2.q("$googleSignInClient");
            throw null;
        }
        l_2.q("this$0");
        throw null;
    }
}
