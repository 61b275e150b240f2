/*
 * Dagger factory that returns the ApplicationInfo of the application context reached through the
 * injected context provider.
 */
package app.di3;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import javax.inject.Provider;

public final class ApplicationInfoProvider implements dagger.internal.Factory {
    public final Provider<Context> contextProvider;

    public ApplicationInfoProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        // A null context makes Kotlin throw UninitializedPropertyAccessException named "context";
        // the throw null after it is never reached.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The info is read from the application context, not from the injected context directly.
        ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationInfo, "getApplicationInfo(...)");
        return applicationInfo;
    }
}
