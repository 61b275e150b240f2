package app.di3;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.di.core.c_2;
import o60.l_2;
import x50.a_2;

public final class ApplicationInfoProvider implements c_2 {
    public final a_2<Context> contextProvider;

    public ApplicationInfoProvider(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        if (context == null) {
            l_2.q("context");
            throw null;
        }
        // Going through getApplicationContext() gives the same info whether the given context is
        // an activity, a service or the application.
        ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
        l_2.e(applicationInfo, "getApplicationInfo(...)");
        return applicationInfo;
    }
}
