/*
 * Wraps the Context taken from a stored provider in a new AppContextHolder on every get call.
 */
package migration.wall;

import android.content.Context;

import java.util.ArrayList;

public final class ContextFactory implements h9.b_2 {
    public final Object provider;

    public ContextFactory() {
        this.provider = new ArrayList();
    }

    @Override
    public Object get() {
        Context context = (Context) ((bl.a_2) this.provider).get();
        return new AppContextHolder(context);
    }

    /**
     * The provider is held as Object and cast to bl.a_2 only inside get.
     */
    public ContextFactory(h9.c_2 providerHolder) {
        this.provider = providerHolder;
    }
}
