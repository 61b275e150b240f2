/*
 * Factory that builds a new CategoryListViewModel around the injected context on each get call,
 * without checking the context for null.
 */
package app.nfc;

import android.content.Context;

import app.di.core.c_2;
import app.di.core.d_2;
import javax.inject.Provider;

public final class NfcStateServiceProvider implements c_2 {
    public final Provider<Context> contextProvider;

    /**
     * The d_2 argument is stored as a Provider<Context>, so d_2 must be a Provider of Context.
     */
    public NfcStateServiceProvider(d_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        return new CategoryListViewModel(context);
    }
}
