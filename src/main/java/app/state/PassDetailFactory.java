/*
 * Wires the pass detail screen's dependencies from a ServiceGraph. The constructor builds one
 * javax.inject.Provider per service, and each nested provider keeps the graph and reads a single
 * service from it only when get() runs. All except AlreLinServiceProvider pass that value to
 * androidx.activity.result.d_2.i and return the same reference. Provider instances are shared, and
 * a PassDetailViewFactory built from them is wrapped in detailFactory.
 */
package app.state;

import account.AccountService;

import app.selvevio.SelveVioStore;
import app.alrelin.AlreLinServiceImpl;
import app.alrelin.PreferencesAlreLinStore;
import app.cardtypes.provider.ProviderRepository;
import app.config5.AppLock;
import app.di.modules.BarcodeCreator;
import app.di3.AppComponent;
import app.di3.ServiceGraph;
import app.factories.EventSink;
import app.logo.LogoCache;
import app.loyalty.LoyaltyCardService;
import app.pass.PassPresenterFactory;
import app.pass.PassRepository;
import app.passes.deeplink.PkPassIntentFactory;
import app.usage.UsageTrackingService;

import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailViewFactory;

import passdetail.PassDetailDependencies;

import pkpass.PkPassIntentFactoryImpl;

import points.PointsService;

public final class PassDetailFactory implements PelreVexStateHolder {
    /**
     * Typed as AppComponent but always given the ServiceGraph passed to the constructor; the
     * nested providers also cast their copy back to ServiceGraph.
     */
    public final AppComponent appComponent;
    public final PointsServiceProvider cardProvider;
    public final PassPresenterFactory presenter;
    public final AlreLinServiceProvider passProvider;
    public final EventSinkProvider settingsProvider;
    public final AccountServiceProvider stepProvider;
    public final AppLockProvider sessionProvider;
    public final PkPassIntentFactory sessionHolder;
    public final dagger.internal.InstanceFactory detailFactory;

    /**
     * Construction only stores the graph in new provider objects, so no service is fetched until
     * some provider's get() is called.
     */
    public PassDetailFactory(ServiceGraph serviceGraph, PkPassIntentFactoryImpl pkPassIntentFactory) {
        this.appComponent = serviceGraph;
        this.sessionHolder = pkPassIntentFactory;
        this.sessionProvider = new AppLockProvider(serviceGraph);
        this.stepProvider = new AccountServiceProvider(serviceGraph);
        // settingsProvider is created before PassPresenterFactory and PassDetailDependencies
        // because both receive this same instance.
        this.settingsProvider = new EventSinkProvider(serviceGraph);
        LoyaltyCardServiceProvider loyaltyCardServiceProvider = new LoyaltyCardServiceProvider(serviceGraph);
        PassRepositoryProvider passRepositoryProvider = new PassRepositoryProvider(serviceGraph);
        LogoCacheProvider logoCacheProvider = new LogoCacheProvider(serviceGraph);
        ProviderRepositoryProvider providerRepositoryProvider = new ProviderRepositoryProvider(serviceGraph);
        // Arguments go in the order loyalty card service, pass repository, logo cache, provider
        // repository, event sink.
        this.presenter = new PassPresenterFactory(loyaltyCardServiceProvider, passRepositoryProvider, logoCacheProvider, providerRepositoryProvider, this.settingsProvider);
        this.cardProvider = new PointsServiceProvider(serviceGraph);
        this.passProvider = new AlreLinServiceProvider(serviceGraph);
        BarcodeCreatorProvider barcodeCreatorProvider = new BarcodeCreatorProvider(serviceGraph);
        UsageTrackingServiceProvider usageTrackingServiceProvider = new UsageTrackingServiceProvider(serviceGraph);
        SelveVioStoreProvider selveVioStoreProvider = new SelveVioStoreProvider(serviceGraph);
        // Order is pass repository, event sink, barcode creator, usage tracking, SelveVio store;
        // the first two are the same provider objects given to PassPresenterFactory.
        PassDetailDependencies dependencies = new PassDetailDependencies(passRepositoryProvider, this.settingsProvider, barcodeCreatorProvider, usageTrackingServiceProvider, selveVioStoreProvider);
        // The field stores the result of dagger.internal.InstanceFactory.a, not the PassDetailViewFactory passed to it.
        this.detailFactory = dagger.internal.InstanceFactory.create(new PassDetailViewFactory(dependencies));
    }

    /**
     * Returns the graph's getOfferRepository result, typed as AppLock.
     */
    public static final class AppLockProvider implements javax.inject.Provider {
        public final AppComponent component;
        public AppLockProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            AppLock offerRepository = ((ServiceGraph) component).getOfferRepository();
            // The value goes through d_2.i and that same reference is returned; the other
            // getter-based providers below follow this pattern.
            androidx.activity.result.d_2.i(offerRepository);
            return offerRepository;
        }
    }

    /**
     * Fetches the AccountService from getStorage on each get(); whether the same instance comes
     * back each time is decided by ServiceGraph.
     */
    public static final class AccountServiceProvider implements javax.inject.Provider {
        public final AppComponent component;
        public AccountServiceProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            AccountService storage = ((ServiceGraph) component).getStorage();
            androidx.activity.result.d_2.i(storage);
            return storage;
        }
    }

    /**
     * Returns getSessionHelper's EventSink and is shared through settingsProvider by
     * PassPresenterFactory and PassDetailDependencies.
     */
    public static final class EventSinkProvider implements javax.inject.Provider {
        public final AppComponent component;
        public EventSinkProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            EventSink sessionHelper = ((ServiceGraph) component).getSessionHelper();
            androidx.activity.result.d_2.i(sessionHelper);
            return sessionHelper;
        }
    }

    /**
     * Supplies PassPresenterFactory's LoyaltyCardService, read through getCardRepository.
     */
    public static final class LoyaltyCardServiceProvider implements javax.inject.Provider {
        public final AppComponent component;
        public LoyaltyCardServiceProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            LoyaltyCardService cardRepository = ((ServiceGraph) component).getCardRepository();
            androidx.activity.result.d_2.i(cardRepository);
            return cardRepository;
        }
    }

    /**
     * Reads the graph's receiptProvider field instead of a getter; this one provider object feeds
     * both PassPresenterFactory and PassDetailDependencies.
     */
    public static final class PassRepositoryProvider implements javax.inject.Provider {
        public final AppComponent component;
        public PassRepositoryProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            PassRepository passRepository = ((ServiceGraph) component).receiptProvider.get();
            androidx.activity.result.d_2.i(passRepository);
            return passRepository;
        }
    }

    /**
     * Supplies the LogoCache through getStoreRepository.
     */
    public static final class LogoCacheProvider implements javax.inject.Provider {
        public final AppComponent component;
        public LogoCacheProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            LogoCache storeRepository = ((ServiceGraph) component).getStoreRepository();
            androidx.activity.result.d_2.i(storeRepository);
            return storeRepository;
        }
    }

    /**
     * Supplies the ProviderRepository through getApi.
     */
    public static final class ProviderRepositoryProvider implements javax.inject.Provider {
        public final AppComponent component;
        public ProviderRepositoryProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            ProviderRepository api = ((ServiceGraph) component).getApi();
            androidx.activity.result.d_2.i(api);
            return api;
        }
    }

    /**
     * Reads PointsService from the graph's wearProvider field and calls its get() each time.
     */
    public static final class PointsServiceProvider implements javax.inject.Provider {
        public final AppComponent component;
        public PointsServiceProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            PointsService pointsService = ((ServiceGraph) component).wearProvider.get();
            androidx.activity.result.d_2.i(pointsService);
            return pointsService;
        }
    }

    /**
     * Needs three parts of ServiceGraph: packageNameProvider, notificationProvider and the context
     * field.
     */
    public static final class AlreLinServiceProvider implements javax.inject.Provider {
        public final AppComponent component;
        public AlreLinServiceProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            // Unlike the other providers, this one builds a new AlreLinServiceImpl and a
            // new PreferencesAlreLinStore on every get(). Two callers never receive the
            // same instance from it, and the result is not passed to d_2.i.
            ServiceGraph serviceGraph = (ServiceGraph) component;
            return new AlreLinServiceImpl(serviceGraph.packageNameProvider.get(), serviceGraph.notificationProvider.get(), new PreferencesAlreLinStore(serviceGraph.context));
        }
    }

    /**
     * Reads the BarcodeCreator from the graph's dataStoreProvider field.
     */
    public static final class BarcodeCreatorProvider implements javax.inject.Provider {
        public final AppComponent component;
        public BarcodeCreatorProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            BarcodeCreator barcodeCreator = ((ServiceGraph) component).dataStoreProvider.get();
            androidx.activity.result.d_2.i(barcodeCreator);
            return barcodeCreator;
        }
    }

    /**
     * Reads the UsageTrackingService from the graph's locationProvider field.
     */
    public static final class UsageTrackingServiceProvider implements javax.inject.Provider {
        public final AppComponent component;
        public UsageTrackingServiceProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            UsageTrackingService usageTrackingService = ((ServiceGraph) component).locationProvider.get();
            androidx.activity.result.d_2.i(usageTrackingService);
            return usageTrackingService;
        }
    }

    public static final class SelveVioStoreProvider implements javax.inject.Provider {
        public final AppComponent component;
        public SelveVioStoreProvider(ServiceGraph serviceGraph) {
            this.component = serviceGraph;
        }
        @Override
        public final Object get() {
            // The SelveVioStore comes from partnerProvider.
            SelveVioStore selveVioStore = ((ServiceGraph) component).partnerProvider.get();
            // As in the other field-based providers, the value goes through d_2.i before it is
            // returned.
            androidx.activity.result.d_2.i(selveVioStore);
            return selveVioStore;
        }
    }
}
