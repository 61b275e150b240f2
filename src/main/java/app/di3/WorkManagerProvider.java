/*
 * Factory that returns f0_2.f applied to the injected context, after l_2.e has been given the
 * result labelled "getInstance(...)".
 */
package app.di3;

import android.content.Context;

import work.database.f0_2;
import app.di.core.c_2;
import o60.l_2;
import javax.inject.Provider;

public final class WorkManagerProvider implements c_2 {
    public final Provider<Context> contextProvider;

    public WorkManagerProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        // A null context is reported under "context" before f0_2.f is called.
        if (context == null) {
            l_2.q("context");
            throw null;
        }
        f0_2 workManager = f0_2.f(context);
        l_2.e(workManager, "getInstance(...)");
        return workManager;
    }
}
