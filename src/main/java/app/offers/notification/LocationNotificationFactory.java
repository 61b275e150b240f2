/*
 * Assembles a new OfferLocationNotificationServiceImpl on every get() call from six injected
 * providers. The Context, location service and achievement action are resolved right away. The
 * offer service, navigator and analytics service are wrapped with SingleCheckProvider.asLazy and
 * handed over as LazyValue wrappers rather than as resolved values. The six values go to the
 * constructor in the same order as the fields.
 */
package app.offers.notification;

import android.content.Context;

import achievements.AchievementAction;
import analytics.AnalyticsService;
import app.di.core.InstanceProvider;
import app.di.core.ScopedProvider;
import app.di.core.SingleCheckProvider;
import app.navigation.Navigator;
import app.offers.OfferService;
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl;
import deferred.LazyValue;
import inject.ValueProvider;
import location.LocationService;
import tracking.AnalyticsTracker;

public final class LocationNotificationFactory implements ScopedProvider {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<LocationService> locationServiceProvider;
    public final ValueProvider<AchievementAction> achievementActionProvider;
    public final ValueProvider<OfferService> offerServiceProvider;
    public final ValueProvider<Navigator> navigatorProvider;
    public final ValueProvider<AnalyticsService> analyticsServiceProvider;

    /**
     * Arguments are stored in the order given. The sixth, an AnalyticsTracker, serves as the
     * analytics service provider. The raw-typed parameters are assigned to the typed fields as
     * they are.
     */
    public LocationNotificationFactory(InstanceProvider provider, ValueProvider provider2, ValueProvider provider3, ValueProvider provider4, ValueProvider provider5, AnalyticsTracker provider6) {
        this.contextProvider = provider;
        this.locationServiceProvider = provider2;
        this.achievementActionProvider = provider3;
        this.offerServiceProvider = provider4;
        this.navigatorProvider = provider5;
        this.analyticsServiceProvider = provider6;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        LocationService locationService = this.locationServiceProvider.get();
        AchievementAction achievementAction = this.achievementActionProvider.get();
        LazyValue offerService = SingleCheckProvider.asLazy(this.offerServiceProvider);
        LazyValue navigator = SingleCheckProvider.asLazy(this.navigatorProvider);
        LazyValue analyticsService = SingleCheckProvider.asLazy(this.analyticsServiceProvider);
        return new OfferLocationNotificationServiceImpl(context, locationService, achievementAction, offerService, navigator, analyticsService);
    }
}
