/*
 * Creates one of three Context-based services, chosen by the index fixed at construction. 0 gives
 * ContextService, 1 gives ContextBoundService, and any other value, including negatives, gives
 * ContextualService.
 */
package app.offers.analytics;

import android.content.Context;

import app.di.core.ScopedProvider;
import contextual.ContextualService;
import inject.ValueProvider;
import services.ContextBoundService;

public final class ServiceFactory implements ScopedProvider {
    public final int index;
    public final ValueProvider<Context> contextProvider;

    public ServiceFactory(ValueProvider<Context> provider, int i) {
        this.index = i;
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        int i = this.index;
        ValueProvider<Context> provider = this.contextProvider;
        // The Context is fetched only inside the chosen branch, so each get() call reads the
        // provider once. For example, index 5 falls through to the default branch.
        switch (i) {
            case 0:
                Context context = provider.get();
                return new ContextService(context);
            case 1:
                Context context2 = provider.get();
                return new ContextBoundService(context2);
            default:
                Context context3 = provider.get();
                return new ContextualService(context3);
        }
    }
}
