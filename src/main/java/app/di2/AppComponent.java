package app.di2;

import app.imagery.AppHelpers;
import app.lock.AppLockGate;
import app.permissions.AppStatusProvider;
import app.tracking.EventSink;
import app.settings3.AppComponentImpl;
import app.settings3.SettingsConstants;
import injection.InjectionTarget;
import location.LocationService;
import store.info.StoreInfoRepository;

/**
 * Each nested provider looks up one dependency from AppComponentImpl and passes it to
 * checkReturnNotNull before returning it.
 */
public final class AppComponent implements InstanceHolder {
    public h9.d_2<InjectionTarget> cacheLazy;
    public h9.c_2 storeLazy;
    public SessionProvider sessionProvider;
    public ConfigProvider configProvider;
    public ClientProvider clientProvider;
    public AccountProvider accountProvider;
    public h9.c_2 viewModelProvider;

    /**
     * Despite its name, this provider returns the AppLockGate.
     */
    public static final class SessionProvider implements h9.d_2 {
        public final SettingsConstants component;

        /**
         * The field is typed SettingsConstants, but get() casts it back to AppComponentImpl, so
         * only this constructor may set it.
         */
        public SessionProvider(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AppLockGate appLockGate = ((AppComponentImpl) this.component).appLockGate();
            AppHelpers.checkReturnNotNull(appLockGate);
            return appLockGate;
        }
    }

    /**
     * Returns the StoreInfoRepository, not a config object.
     */
    public static final class ConfigProvider implements h9.d_2 {
        public final SettingsConstants component;

        public ConfigProvider(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            StoreInfoRepository storeInfoRepository = ((AppComponentImpl) this.component).storeInfoRepositoryProvider.get();
            AppHelpers.checkReturnNotNull(storeInfoRepository);
            return storeInfoRepository;
        }
    }

    /**
     * Returns the LocationService.
     */
    public static final class ClientProvider implements h9.d_2 {
        public final SettingsConstants component;

        public ClientProvider(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            LocationService locationService = ((AppComponentImpl) this.component).locationServiceProvider.get();
            AppHelpers.checkReturnNotNull(locationService);
            return locationService;
        }
    }

    /**
     * Returns the EventSink.
     */
    public static final class AccountProvider implements h9.d_2 {
        public final SettingsConstants component;

        public AccountProvider(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            EventSink eventSink = ((AppComponentImpl) this.component).eventSink();
            AppHelpers.checkReturnNotNull(eventSink);
            return eventSink;
        }
    }

    /**
     * Returns the AppStatusProvider.
     */
    public static final class StorageProvider implements h9.d_2 {
        public final SettingsConstants component;

        public StorageProvider(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AppStatusProvider appStatusProvider = ((AppComponentImpl) this.component).appStatusProviderProvider.get();
            AppHelpers.checkReturnNotNull(appStatusProvider);
            return appStatusProvider;
        }
    }
}
