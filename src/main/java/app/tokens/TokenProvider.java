/*
 * Defines how callers request a token as a Task, read it, or clear it.
 */
package app.tokens;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    Task<String> requestToken();

    void clearToken();

    String getToken();

}
