/*
 * Holds provider fields and nested javax.inject Provider classes that fetch app services from a
 * CoreComponentImpl. Every nested provider stores the component in a SettingsConstants-typed field
 * and casts it back in get(). SessionProvider asks the component for the lock gate directly. The
 * other four go through a provider the component exposes and call its get() on every request, so
 * that provider decides whether repeat calls share an instance.
 */
package app.di2;

import app.lock.AppLockGate;
import app.permissions.AppStatusProvider;
import app.tracking.EventSink;
import core.CoreComponentImpl;
import app.settings3.SettingsConstants;
import location.LocationService;
import store.info.StoreInfoRepository;

/**
 * Each nested provider looks up one dependency from CoreComponentImpl and passes it to
 * checkReturnNotNull before returning it.
 */
public final class AppComponent implements InstanceHolder {
    /**
     * These are raw, untyped Providers, so whatever they supply comes back as Object and must be
     * cast by the caller.
     */
    public javax.inject.Provider cacheLazy;
    public javax.inject.Provider storeLazy;
    public SessionProvider sessionProvider;
    public ConfigProvider configProvider;
    public ClientProvider clientProvider;
    public AccountProvider accountProvider;
    public javax.inject.Provider viewModelProvider;

    /**
     * Supplies the AppLockGate.
     */
    public static final class SessionProvider implements javax.inject.Provider {
        public final SettingsConstants component;

        /**
         * The field is typed SettingsConstants, but get() casts it back to CoreComponentImpl, so
         * only this constructor may set it.
         */
        public SessionProvider(CoreComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // Unlike its siblings, this calls a component method directly instead of fetching a
            // provider first.
            AppLockGate appLockGate = ((CoreComponentImpl) this.component).appLockGate();
            // Throws NullPointerException if the component yields null, so get() never returns
            // null; the same check guards each sibling.
            dagger.internal.Preconditions.checkNotNullFromProvides(appLockGate);
            return appLockGate;
        }
    }

    /**
     * Supplies the StoreInfoRepository from the component's provider.
     */
    public static final class ConfigProvider implements javax.inject.Provider {
        public final SettingsConstants component;

        public ConfigProvider(CoreComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            StoreInfoRepository storeInfoRepository = ((CoreComponentImpl) this.component).getStoreInfoRepositoryProvider().get();
            dagger.internal.Preconditions.checkNotNullFromProvides(storeInfoRepository);
            return storeInfoRepository;
        }
    }

    /**
     * Supplies the LocationService from the component's screen location service provider.
     */
    public static final class ClientProvider implements javax.inject.Provider {
        public final SettingsConstants component;

        public ClientProvider(CoreComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            LocationService locationService = ((CoreComponentImpl) this.component).getScreenLocationServiceProvider().get();
            dagger.internal.Preconditions.checkNotNullFromProvides(locationService);
            return locationService;
        }
    }

    /**
     * Supplies the EventSink from the component's event sink provider.
     */
    public static final class AccountProvider implements javax.inject.Provider {
        public final SettingsConstants component;

        public AccountProvider(CoreComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            EventSink eventSink = ((CoreComponentImpl) this.component).getEventSinkProvider().get();
            dagger.internal.Preconditions.checkNotNullFromProvides(eventSink);
            return eventSink;
        }
    }

    /**
     * Supplies the component's AppStatusProvider, fetched through its provider on each call.
     */
    public static final class StorageProvider implements javax.inject.Provider {
        public final SettingsConstants component;

        public StorageProvider(CoreComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AppStatusProvider appStatusProvider = ((CoreComponentImpl) this.component).getAppStatusProvider().get();
            dagger.internal.Preconditions.checkNotNullFromProvides(appStatusProvider);
            return appStatusProvider;
        }
    }
}
