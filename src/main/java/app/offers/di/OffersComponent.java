/*
 * Wires the offers feature from a shared service graph and an Android context. Each nested
 * provider class reads one dependency from the graph on every get call and passes it through d_2.i
 * before returning it. These providers are grouped into dependency holders, and each holder is
 * wrapped in a factory that is built once in the constructor and exposed through an
 * InstanceProvider field.
 */
package app.offers.di;

import android.content.ClipboardManager;
import android.content.Context;

import app.account.region.GalleryDependencies;
import app.actionhint.SwitchProvider;
import app.cardtypes.provider.ProviderRepository;
import app.config5.AppLock;
import app.customtabs.CustomTabsProvider;
import app.di.core.InstanceProvider;
import app.di.modules.BarcodeCreator;
import app.di3.ServiceGraph;
import app.di3.ServiceGraphBase;
import app.factories.EventSink;
import app.hints.HintScheduler;
import app.logo.LogoCache;
import app.navigation.intents.StoreFinderAndTermsIntents;
import app.offers.OfferService;
import app.offers.carousel.CarouselDependencies;
import app.offers.carousel.CarouselFactory;
import app.offers.detail.OfferDetailDependencies;
import app.ui.binding.DependencyHolder;
import app.ui.binding.PresenterFactory;

import de.belnoza.belnoza.feature.offers.offerstories.gallery.GalleryFactory;
import de.belnoza.belnoza.feature.offers.ui.OffersFactory;

import offer.story.leaflet.PathDependencies;
import offer.story.leaflet.ResourceHandlerFactory;

import offers.OfferRepository;

import offers2.OfferIntentFactory;

import provision.Provider;

public final class OffersComponent implements ServiceLocator {

    /**
     * Holds the intents argument as given; none of the factories built in the constructor receives
     * it.
     */
    public final OfferIntentFactory repository;
    /**
     * Kept as ServiceGraphBase, yet the constructor only accepts a ServiceGraph, so the casts in
     * the nested providers always succeed.
     */
    public final ServiceGraphBase session;
    public final SessionProvider sessionProvider;
    public final UserProvider userProvider;
    public final SettingsProvider settingsProvider;
    public final ConnectionProvider connectionProvider;
    public final ClientProvider clientProvider;
    public final CardProvider cardProvider;
    /**
     * Each InstanceProvider field wraps one factory object created in the constructor rather than
     * building a new factory on each request.
     */
    public final InstanceProvider offersUseCase;
    /**
     * One TrackerProvider is shared by the gallery, carousel, path and presenter holders.
     */
    public final TrackerProvider offersApi;
    public final InstanceProvider galleryUseCase;
    public final InstanceProvider storyUseCase;
    public final InstanceProvider pagerUseCase;
    public final InstanceProvider favouriteUseCase;

    public OffersComponent(ServiceGraph graph,
                           Context context,
                           StoreFinderAndTermsIntents intents) {
        this.repository = intents;
        this.session = graph;
        this.sessionProvider = new SessionProvider(graph);
        this.userProvider = new UserProvider(graph);
        this.settingsProvider = new SettingsProvider(graph);
        this.connectionProvider = new ConnectionProvider(graph);
        this.clientProvider = new ClientProvider(graph);
        // The context is wrapped only to feed a SwitchProvider created with kind 2. That provider
        // and the graph-backed PermissionProvider are both passed to the detail holder.
        InstanceProvider contextProvider = InstanceProvider.of(context);
        SwitchProvider permissionProvider = new SwitchProvider(contextProvider, 2);
        PermissionProvider permissionProvider2 = new PermissionProvider(graph);
        this.cardProvider = new CardProvider(graph);
        ClipboardProvider clipboardProvider = new ClipboardProvider(graph);
        ConfigProvider configProvider = new ConfigProvider(graph);

        // The nine providers are passed by position and most are raw Provider types, so swapping
        // two compiles but hands the wrong object over at runtime.
        OfferDetailDependencies detailDependencies = new OfferDetailDependencies(
                this.userProvider,
                this.settingsProvider,
                this.connectionProvider,
                this.clientProvider,
                permissionProvider,
                permissionProvider2,
                this.cardProvider,
                clipboardProvider,
                configProvider);
        this.offersUseCase = InstanceProvider.of(new OffersFactory(detailDependencies));

        // Created after the detail factory because only the four holders below use it; each holder
        // pairs it with the same settings provider.
        this.offersApi = new TrackerProvider(graph);

        GalleryDependencies regionStore = new GalleryDependencies(this.offersApi, this.settingsProvider);
        this.galleryUseCase = InstanceProvider.of(new GalleryFactory(regionStore));

        // Unlike the other three holders, the carousel holder also receives the card provider,
        // placed between the tracker and settings providers.
        CarouselDependencies carouselUseCase = new CarouselDependencies(this.offersApi, this.cardProvider, this.settingsProvider);
        this.storyUseCase = InstanceProvider.of(new CarouselFactory(carouselUseCase));

        PathDependencies pathDependencies = new PathDependencies(this.offersApi, this.settingsProvider);
        this.pagerUseCase = InstanceProvider.of(new ResourceHandlerFactory(pathDependencies));

        DependencyHolder presenterDependencies = new DependencyHolder(this.offersApi, this.settingsProvider);
        this.favouriteUseCase = InstanceProvider.of(new PresenterFactory(presenterDependencies));
    }

    /**
     * Returns the graph's getOfferRepository result, typed as AppLock, after passing it through
     * d_2.i on every get.
     */
    public static final class SessionProvider implements Provider {
        public final ServiceGraphBase component;

        public SessionProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            AppLock repository = ((ServiceGraph) component).getOfferRepository();
            androidx.activity.result.d_2.i(repository);
            return repository;
        }
    }


    /**
     * Returns the graph's getApi result as a ProviderRepository, asked from the graph again on
     * each get.
     */
    public static final class UserProvider implements Provider {
        public final ServiceGraphBase component;

        public UserProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            ProviderRepository activity = ((ServiceGraph) component).getApi();
            androidx.activity.result.d_2.i(activity);
            return activity;
        }
    }

    /**
     * Returns the graph's getSessionHelper result as an EventSink; this provider is shared by all
     * five dependency holders.
     */
    public static final class SettingsProvider implements Provider {
        public final ServiceGraphBase component;

        public SettingsProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            EventSink bridge = ((ServiceGraph) component).getSessionHelper();
            androidx.activity.result.d_2.i(bridge);
            return bridge;
        }
    }

    /**
     * Delegates to the graph's couponProvider field and returns its OfferService.
     */
    public static final class ConnectionProvider implements Provider {
        public final ServiceGraphBase component;

        public ConnectionProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            OfferService accountHelper = ((ServiceGraph) component).couponProvider.get();
            androidx.activity.result.d_2.i(accountHelper);
            return accountHelper;
        }
    }

    /**
     * Delegates to the graph's syncServiceProvider field and returns its BarcodeCreator.
     */
    public static final class ClientProvider implements Provider {
        public final ServiceGraphBase component;

        public ClientProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            BarcodeCreator accountService = ((ServiceGraph) component).syncServiceProvider.get();
            androidx.activity.result.d_2.i(accountService);
            return accountService;
        }
    }

    /**
     * Returns the graph's getStoreRepository result as a LogoCache for the detail holder.
     */
    public static final class PermissionProvider implements Provider {
        public final ServiceGraphBase component;

        public PermissionProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            LogoCache storeRepository = ((ServiceGraph) component).getStoreRepository();
            androidx.activity.result.d_2.i(storeRepository);
            return storeRepository;
        }
    }

    /**
     * Delegates to the graph's stateProvider field; its CustomTabsProvider goes to both the detail
     * and carousel holders.
     */
    public static final class CardProvider implements Provider {
        public final ServiceGraphBase component;

        public CardProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            CustomTabsProvider accountProvider = ((ServiceGraph) component).stateProvider.get();
            androidx.activity.result.d_2.i(accountProvider);
            return accountProvider;
        }
    }

    /**
     * Delegates to the graph's clipboardProvider field for the ClipboardManager used by the detail
     * holder.
     */
    public static final class ClipboardProvider implements Provider {
        public final ServiceGraphBase component;

        public ClipboardProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            ClipboardManager clipboardService = ((ServiceGraph) component).clipboardProvider.get();
            androidx.activity.result.d_2.i(clipboardService);
            return clipboardService;
        }
    }

    /**
     * Delegates to the graph's scheduleProvider field and returns its HintScheduler.
     */
    public static final class ConfigProvider implements Provider {
        public final ServiceGraphBase component;

        public ConfigProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            HintScheduler subRepository = ((ServiceGraph) component).scheduleProvider.get();
            androidx.activity.result.d_2.i(subRepository);
            return subRepository;
        }
    }

    /**
     * Delegates to the graph's scannerProvider field and returns its OfferRepository to the four
     * holders that share it.
     */
    public static final class TrackerProvider implements Provider {
        public final ServiceGraphBase component;

        public TrackerProvider(ServiceGraph component) {
            this.component = component;
        }

        @Override
        public Object get() {
            OfferRepository accountStateController = ((ServiceGraph) component).scannerProvider.get();
            androidx.activity.result.d_2.i(accountStateController);
            return accountStateController;
        }
    }

}
