package app.conditions;

import android.content.Context;

public final class ContextFactory implements mi.c_2 {

    public final x50.a_2<Context> contextProvider;

    public ContextFactory(x50.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Resolves the context on every call and returns a new ConditionContext each time; nothing is
     * cached.
     */
    @Override
    public final Object get() {
        return new ConditionContext(contextProvider.get());
    }

}
