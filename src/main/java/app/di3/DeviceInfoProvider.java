/*
 * Dagger factory that returns whatever DeviceInfoFactory.create yields for the Context held by its
 * InstanceFactory.
 */
package app.di3;

import android.content.Context;

import deviceinfo.DeviceInfoFactory;

public final class DeviceInfoProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> context;

    public DeviceInfoProvider(dagger.internal.InstanceFactory contextFactory) {
        this.context = contextFactory;
    }

    @Override
    public final Object get() {
        Context context = this.context.get();
        // create is called again on every get(), since nothing is cached here. A null Context goes
        // to o60.l_2.q and then throw null.
        if (context != null) {
            return DeviceInfoFactory.create(context);
        }
        o60.l_2.q("context");
        throw null;
    }
}
