/*
 * Builds an EngagementNotificationScheduler on each get() call from three injected providers: a
 * rating store, an Android Context and an achievement action. The providers are read in this fixed
 * order and their results are passed straight to the constructor, so every call yields a new
 * scheduler instance.
 */
package app.engagement.notifications;

import android.content.Context;

import achievements.AchievementAction;
import app.di.core.ScopedProvider;
import app.rater.RatingStore;
import inject.ValueProvider;

public final class ServiceProviderFactory implements ScopedProvider {
    public final ValueProvider<RatingStore> ratingStoreProvider;
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<AchievementAction> achievementActionProvider;

    public ServiceProviderFactory(ValueProvider<RatingStore> provider, ValueProvider<Context> provider2, ValueProvider<AchievementAction> provider3) {
        this.ratingStoreProvider = provider;
        this.contextProvider = provider2;
        this.achievementActionProvider = provider3;
    }

    @Override
    public final Object get() {
        RatingStore ratingStore = this.ratingStoreProvider.get();
        Context context = this.contextProvider.get();
        AchievementAction achievementAction = this.achievementActionProvider.get();
        return new EngagementNotificationScheduler(ratingStore, context, achievementAction);
    }
}
