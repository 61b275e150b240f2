/*
 * Builds SettingsServiceImpl instances from a stored Context supplier and a supplier of a wu
 * value. get() passes both fields to the static provideInstance, which calls get() on each and
 * constructs a new SettingsServiceImpl on every call. create mirrors the constructor, and
 * newSettingsServiceImpl takes the two values directly.
 */
package de.belnoza.services.settings;

import android.content.Context;

import unnamed.avx;
import unnamed.bkl;
import unnamed.wu;

public final class SettingsServiceImpl_Factory implements avx<SettingsServiceImpl> {
    private final bkl<Context> contextProvider;
    private final bkl<wu> rxPrefsProvider;

    public SettingsServiceImpl_Factory(bkl<Context> contextProvider, bkl<wu> rxPrefsProvider) {
        this.contextProvider = contextProvider;
        this.rxPrefsProvider = rxPrefsProvider;
    }

    @Override
    public SettingsServiceImpl get() {
        return provideInstance(this.contextProvider, this.rxPrefsProvider);
    }

    public static SettingsServiceImpl provideInstance(bkl<Context> contextProvider, bkl<wu> rxPrefsProvider) {
        // The Context goes first and the wu value second, matching the constructor.
        return new SettingsServiceImpl(contextProvider.get(), rxPrefsProvider.get());
    }

    public static SettingsServiceImpl_Factory create(bkl<Context> contextProvider, bkl<wu> rxPrefsProvider) {
        return new SettingsServiceImpl_Factory(contextProvider, rxPrefsProvider);
    }

    public static SettingsServiceImpl newSettingsServiceImpl(Context context, wu rxPrefs) {
        return new SettingsServiceImpl(context, rxPrefs);
    }

}
