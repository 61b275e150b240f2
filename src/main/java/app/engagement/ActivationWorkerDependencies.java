/*
 * Groups the five providers that an activation notification worker needs, so a factory can pass
 * them on as one value and resolve each service per worker. The fields are public and final, and
 * only the constructor sets them.
 */
package app.engagement;

import javax.inject.Provider;

import androidx.work.WorkManager;

import app.di.NotificationScheduler;
import app.loyalty.LoyaltyCardService;
import app.notifications.CardRepository;
import app.storage.providers.PrideZaService;

/**
 * The providers ActivationNotificationWorkerFactory takes an ActivationNotificationWorker's services from,
 * once per worker.
 */
public final class ActivationWorkerDependencies {
    /**
     * These are providers, not instances: get is called when a worker is built, and whether it
     * returns a new object depends on how the binding is scoped.
     */
    public final Provider<LoyaltyCardService> loyaltyCardService;
    public final Provider<PrideZaService> topProvidersService;
    public final Provider<CardRepository> cardRepository;
    public final Provider<NotificationScheduler> notificationScheduler;
    public final Provider<WorkManager> userPreferences;

    /**
     * Stores the arguments as given, without null checks.
     */
    public ActivationWorkerDependencies(Provider<LoyaltyCardService> loyaltyCardService,
                                        Provider<PrideZaService> topProvidersService,
                                        Provider<CardRepository> cardRepository,
                                        Provider<NotificationScheduler> notificationScheduler,
                                        Provider<WorkManager> userPreferences) {
        this.loyaltyCardService = loyaltyCardService;
        this.topProvidersService = topProvidersService;
        this.cardRepository = cardRepository;
        this.notificationScheduler = notificationScheduler;
        this.userPreferences = userPreferences;
    }
}
