/*
 * Factory that wraps the injected context in a new p_2 on every get call.
 */
package app.di3;

import android.content.Context;

import app.di.core.c_2;
import n3.p_2;
import o60.l_2;
import javax.inject.Provider;

public final class ContextHelperProvider implements c_2 {
    public final Provider<Context> contextProvider;

    public ContextHelperProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        // A null context is reported under "context" before any p_2 is built.
        if (context == null) {
            l_2.q("context");
            throw null;
        }
        return new p_2(context);
    }
}
