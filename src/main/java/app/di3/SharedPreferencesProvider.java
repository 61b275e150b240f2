package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

import d5.a_2;
import app.di.core.c_2;
import o60.l_2;

public final class SharedPreferencesProvider implements c_2 {
    public final x50.a_2<Context> contextProvider;

    public SharedPreferencesProvider(x50.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        if (context == null) {
            l_2.q("context");
            throw null;
        }
        // The null check above ensures a_2.a never receives a null context; its result is returned
        // unchanged.
        SharedPreferences preferences = a_2.a(context);
        l_2.e(preferences, "getDefaultSharedPreferences(...)");
        return preferences;
    }
}
