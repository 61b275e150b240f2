/*
 * Creates one of two objects depending on kind. Kind 0 builds an EngagementNotificationScheduler,
 * resolving all three providers immediately as rating store, context and user preferences. Any
 * other kind builds a PushNotificationHandler, with the first two providers wrapped lazily and the
 * third resolved as Gson. Each get call creates a new instance.
 */
package app.di;

import android.content.Context;

import app.inject.Provider2;

import app.inject.factory.Factory;
import app.inject.factory.FactoryHelper;

import app.prefs.UserPreferences;

import app.push.PushNotificationHandler;

import app.rater.RatingStore;

import com.google.gson.Gson;

public final class ProviderFactory implements Factory {
    public final int kind;

    /**
     * Held as Object and cast to Provider2 in get, so whatever is assigned here has to be a
     * Provider2.
     */
    public Object firstProvider;

    public Object secondProvider;

    public Object thirdProvider;

    public ProviderFactory(Provider2 provider, Provider2 provider2, Provider2 provider3, int kind) {
        this.kind = kind;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }
    /**
     * Leaves all three provider fields null. Kind 2 takes the default branch of get, which reads
     * all three fields.
     */
    public ProviderFactory(){
        kind = 2;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                RatingStore ratingStore = (RatingStore) ((Provider2) this.firstProvider).get();
                Context context = (Context) ((Provider2) this.secondProvider).get();
                UserPreferences userPreferences = (UserPreferences) ((Provider2) this.thirdProvider).get();
                return new EngagementNotificationScheduler(ratingStore, context, userPreferences);
            }
            // Every kind other than 0, including the 2 set by the no-argument constructor, lands
            // here.
            default: {
                return new PushNotificationHandler(
                        FactoryHelper.lazy((Provider2) this.firstProvider),
                        FactoryHelper.lazy((Provider2) this.secondProvider),
                        (Gson) ((Provider2) this.thirdProvider).get()
                );
            }
        }
    }
}
