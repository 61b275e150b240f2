/*
 * Holds the application context obtained from the given context, null-checking both the argument
 * and the getApplicationContext result.
 */
package app.analytics.events2;

import android.content.Context;

import app.util6.Checks;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        Checks.checkNotNull(context);
        context = context.getApplicationContext();
        Checks.checkNotNull(context);
        this.context = context;
    }
}
