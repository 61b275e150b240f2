package app.push;

import achievements.AchievementAction;
import backpress.BackPressedReference;
import app.navigation.Navigator;
import app.sync5.SyncedDataStoreApi;
import push.PushService;

public final class ServiceFactory implements mi.c_2 {
    public final x50.a_2<push.PushService> pushServiceProvider;
    public final x50.a_2<app.sync5.SyncedDataStoreApi> syncedDataStoreProvider;
    public final x50.a_2<PushNotificationHandler> notificationHandlerProvider;
    public final x50.a_2<app.navigation.Navigator> navigatorProvider;
    public final x50.a_2<achievements.AchievementAction> achievementActionProvider;
    public final x50.a_2<backpress.BackPressedReference> backPressedReferenceProvider;

    /**
     * The parameter order differs from the field order: the back-pressed reference comes first.
     */
    public ServiceFactory(x50.a_2<BackPressedReference> backPressedReferenceProvider,
                          x50.a_2<PushService> pushServiceProvider,
                          x50.a_2<SyncedDataStoreApi> syncedDataStoreProvider,
                          x50.a_2<PushNotificationHandler> notificationHandlerProvider,
                          x50.a_2<Navigator> navigatorProvider,
                          x50.a_2<AchievementAction> achievementActionProvider) {
        this.backPressedReferenceProvider = backPressedReferenceProvider;
        this.pushServiceProvider = pushServiceProvider;
        this.syncedDataStoreProvider = syncedDataStoreProvider;
        this.notificationHandlerProvider = notificationHandlerProvider;
        this.navigatorProvider = navigatorProvider;
        this.achievementActionProvider = achievementActionProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new PushServiceImpl. Every provider is resolved here except the
        // achievement action, which goes through mi.b_2.a. The argument order must match the
        // PushServiceImpl constructor.
        return new PushServiceImpl(this.backPressedReferenceProvider.get(),
                this.pushServiceProvider.get(),
                this.syncedDataStoreProvider.get(),
                this.notificationHandlerProvider.get(),
                this.navigatorProvider.get(),
                mi.b_2.a(this.achievementActionProvider));
    }
}
