/*
 * Dagger factory that passes the Context held by its InstanceFactory to a new
 * net.openid.appauth.b_2 on each get().
 */
package app.di3;

import android.content.Context;

public final class AppAuthProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> context;

    public AppAuthProvider(dagger.internal.InstanceFactory contextFactory) {
        this.context = contextFactory;
    }

    @Override
    public final Object get() {
        Context context = this.context.get();
        // A null Context is named to o60.l_2.q, followed by throw null, so no object is built.
        if (context != null) {
            return new net.openid.appauth.b_2(context);
        }
        o60.l_2.q("context");
        throw null;
    }
}
