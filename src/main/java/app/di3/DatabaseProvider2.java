/*
 * Factory that calls e_2.b with a b_2 built around BarcodeDoubleTapHandler.INSTANCE, a null, a
 * DataStoreFileProducer for the context and the int 6, and returns what that call produces.
 */
package app.di3;

import android.content.Context;

import j4.b_2;
import m4.e_2;
import app.di.core.c_2;
import o60.l_2;
import javax.inject.Provider;

public final class DatabaseProvider2 implements c_2 {
    public final Provider<Context> contextProvider;

    public DatabaseProvider2(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        // A null context is reported under "context" before e_2.b or the DataStoreFileProducer is
        // reached.
        if (context == null) {
            l_2.q("context");
            throw null;
        }
        return e_2.b(new b_2<>(BarcodeDoubleTapHandler.INSTANCE), null, new DataStoreFileProducer(context), 6);
    }
}
