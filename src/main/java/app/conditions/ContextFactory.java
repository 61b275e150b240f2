/*
 * Dagger factory that resolves the Context provider on every get() and wraps the result in a new
 * ConditionContext.
 */
package app.conditions;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory {

    public final javax.inject.Provider<Context> contextProvider;

    public ContextFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new ConditionContext(contextProvider.get());
    }

}
