/*
 * Dagger factory that returns the default SharedPreferences for the injected context, with Kotlin
 * intrinsics guarding both the context and the result against null.
 */
package app.di3;

import android.content.Context;
import android.content.SharedPreferences;


public final class SharedPreferencesProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;

    public SharedPreferencesProvider(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        // A null context throws UninitializedPropertyAccessException named "context"; the throw
        // null is never reached.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The null check above ensures getDefaultSharedPreferences never receives a null context; its result is returned
        // unchanged.
        SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // If the preferences are null this throws, naming the expression
        // "getDefaultSharedPreferences(...)".
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(...)");
        return preferences;
    }
}
