/*
 * Builds a new AnalyticsReporter on each get() call from seven dependencies. Six come from
 * providers passed in. The URL tracking-pixel reporter provider is always the shared
 * UrlTrackingPixelReporterFactory instance fixed in the constructor, so callers cannot replace it.
 */
package app.factories;

import android.content.Context;

import app.di.providers.ApiTrackingReporter;
import app.analytics.CardEventTracker;
import app.di.core.ScopedProvider;
import analytics2.ActionDispatcher;
import inject.Provider2;
import app.offers.analytics.OfferEventLogger;
import tracking.UrlTrackingPixelReporter;
import tracking.UrlTrackingPixelReporterFactory;

public final class AppComponentFactory implements ScopedProvider {

    public final Provider2<Context> contextProvider;
    public final Provider2<ApiTrackingReporter> eventBusProvider;
    public final Provider2<ActionDispatcher> cacheProvider;
    public final Provider2<UrlTrackingPixelReporter> repositoryProvider;
    public final Provider2<OfferEventLogger> settingsProvider;
    public final Provider2<FirebaseReporter> componentProvider;
    public final Provider2<CardEventTracker> storeProvider;

    /**
     * Six providers arrive here in the same order as the fields, except that repositoryProvider is
     * skipped because it is filled from the singleton instead.
     */
    public AppComponentFactory(Provider2 contextProvider, Provider2 eventBusProvider, Provider2 cacheProvider, Provider2 settingsProvider, Provider2 componentProvider, Provider2 storeProvider) {
        UrlTrackingPixelReporterFactory trackingPixelFactory = UrlTrackingPixelReporterFactory.InstanceHolder.INSTANCE;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
        this.cacheProvider = cacheProvider;
        this.repositoryProvider = trackingPixelFactory;
        this.settingsProvider = settingsProvider;
        this.componentProvider = componentProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Argument order matters: the pixel reporter goes fourth, between the cacheProvider and
        // settingsProvider values.
        return new AnalyticsReporter(this.contextProvider.get(), this.eventBusProvider.get(), this.cacheProvider.get(), this.repositoryProvider.get(), this.settingsProvider.get(), this.componentProvider.get(), this.storeProvider.get());
    }
}
