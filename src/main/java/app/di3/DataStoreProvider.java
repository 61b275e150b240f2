package app.di3;

import android.content.Context;

public final class DataStoreProvider implements mi.c_2 {

    public final x50.a_2<Context> contextProvider;

    public DataStoreProvider(x50.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {

        // Each call runs m4.e_2.b again over the same app data file. A null context throws
        // NullPointerException.
        Context context = contextProvider.get();
        if (context == null) {
            throw new NullPointerException("context");
        }

        return m4.e_2.b(new j4.b_2<>(AppDataReset.INSTANCE), null, new AppDataFile(context), 6);
    }
}
