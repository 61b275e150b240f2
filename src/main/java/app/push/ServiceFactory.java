/*
 * Dagger factory that builds a new PushServiceImpl on each get() call. Five dependencies are
 * fetched eagerly, in constructor-parameter order. Only the achievement action is wrapped in
 * DoubleCheck.lazy, so it is created when the service first asks for it and cached from then on.
 * The constructor takes providers in a different order from the field declarations, so callers
 * must follow the parameter list, not the field list.
 */
package app.push;

import achievements.AchievementAction;
import backpress.BackPressedReference;
import app.navigation.Navigator;
import app.sync5.SyncedDataStoreApi;
import push.PushService;

public final class ServiceFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<push.PushService> pushServiceProvider;
    public final javax.inject.Provider<app.sync5.SyncedDataStoreApi> syncedDataStoreProvider;
    public final javax.inject.Provider<PushNotificationHandler> notificationHandlerProvider;
    public final javax.inject.Provider<app.navigation.Navigator> navigatorProvider;
    public final javax.inject.Provider<achievements.AchievementAction> achievementActionProvider;
    public final javax.inject.Provider<backpress.BackPressedReference> backPressedReferenceProvider;

    /**
     * backPressedReferenceProvider comes first here even though it is declared last among the
     * fields, so swapping same-typed arguments would go unnoticed only if the types happened to
     * match.
     */
    public ServiceFactory(javax.inject.Provider<BackPressedReference> backPressedReferenceProvider,
                          javax.inject.Provider<PushService> pushServiceProvider,
                          javax.inject.Provider<SyncedDataStoreApi> syncedDataStoreProvider,
                          javax.inject.Provider<PushNotificationHandler> notificationHandlerProvider,
                          javax.inject.Provider<Navigator> navigatorProvider,
                          javax.inject.Provider<AchievementAction> achievementActionProvider) {
        this.backPressedReferenceProvider = backPressedReferenceProvider;
        this.pushServiceProvider = pushServiceProvider;
        this.syncedDataStoreProvider = syncedDataStoreProvider;
        this.notificationHandlerProvider = notificationHandlerProvider;
        this.navigatorProvider = navigatorProvider;
        this.achievementActionProvider = achievementActionProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match PushServiceImpl's constructor. If any of the five eager
        // get() calls throws, no service is built.
        return new PushServiceImpl(this.backPressedReferenceProvider.get(),
                this.pushServiceProvider.get(),
                this.syncedDataStoreProvider.get(),
                this.notificationHandlerProvider.get(),
                this.navigatorProvider.get(),
                dagger.internal.DoubleCheck.lazy(this.achievementActionProvider));
    }
}
