/*
 * Builds a NotificationServiceImpl from seven injected providers each time get is called, so every
 * call yields a new instance. Context, the y1.s_2 value and MigrationService are resolved right
 * away with get, while the EventSink, FeatureAvailabilityService, FeatureConfigService and
 * AppStatusProvider providers go through h9.a_2.a instead of being resolved here.
 */
package app.notifications;

import android.content.Context;

import app.tracking.EventSink;
import app.permissions.AppStatusProvider;
import featureconfig.FeatureConfigService;
import di.factory.FeatureAvailabilityService;
import migrate.MigrationService;

public final class NotificationServiceFactory implements h9.b_2 {
    public final bl.a_2<Context> contextProvider;
    public final bl.a_2<y1.s_2> notificationManagerProvider;
    public final bl.a_2<EventSink> eventSinkProvider;
    public final bl.a_2<FeatureAvailabilityService> featureAvailabilityServiceProvider;
    public final bl.a_2<FeatureConfigService> featureConfigServiceProvider;
    public final bl.a_2<AppStatusProvider> appStatusProvider;
    public final bl.a_2<MigrationService> migrationServiceProvider;

    /**
     * Parameters are raw bl.a_2, so a provider of the wrong element type still compiles and can
     * fail with ClassCastException only once its value is used; the last one, an h9.d_2, is stored
     * as a bl.a_2.
     */
    public NotificationServiceFactory(bl.a_2 contextProvider, bl.a_2 notificationManagerProvider, bl.a_2 eventSinkProvider, bl.a_2 featureAvailabilityServiceProvider, bl.a_2 featureConfigServiceProvider, bl.a_2 appStatusProvider, h9.d_2 migrationServiceProvider) {
        this.contextProvider = contextProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.featureAvailabilityServiceProvider = featureAvailabilityServiceProvider;
        this.featureConfigServiceProvider = featureConfigServiceProvider;
        this.appStatusProvider = appStatusProvider;
        this.migrationServiceProvider = migrationServiceProvider;
    }

    @Override
    public final Object get() {
        return new NotificationServiceImpl(this.contextProvider.get(), this.notificationManagerProvider.get(), h9.a_2.a(this.eventSinkProvider), h9.a_2.a(this.featureAvailabilityServiceProvider), h9.a_2.a(this.featureConfigServiceProvider), h9.a_2.a(this.appStatusProvider), this.migrationServiceProvider.get());
    }
}
