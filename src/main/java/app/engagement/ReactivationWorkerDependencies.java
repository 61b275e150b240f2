/*
 * Groups the four providers that a reactivation notification worker needs, passed on as one value;
 * the fields are public and final, and only the constructor sets them.
 */
package app.engagement;

import javax.inject.Provider;

import androidx.work.WorkManager;

import app.di.NotificationScheduler;
import app.loyalty.LoyaltyCardService;
import app.notifications.CardRepository;

/**
 * The providers ReactivationNotificationWorkerFactory takes a ReactivationNotificationWorker's services from,
 * once per worker.
 */
public final class ReactivationWorkerDependencies {
    /**
     * Each field is a Provider, so the service is resolved through get when a worker is built, not
     * when this holder is built.
     */
    public final Provider<LoyaltyCardService> loyaltyCardService;
    public final Provider<CardRepository> cardRepository;
    public final Provider<NotificationScheduler> notificationScheduler;
    public final Provider<WorkManager> userPreferences;

    /**
     * Stores the arguments unchanged, without null checks.
     */
    public ReactivationWorkerDependencies(Provider<LoyaltyCardService> loyaltyCardService,
                                          Provider<CardRepository> cardRepository,
                                          Provider<NotificationScheduler> notificationScheduler,
                                          Provider<WorkManager> userPreferences) {
        this.loyaltyCardService = loyaltyCardService;
        this.cardRepository = cardRepository;
        this.notificationScheduler = notificationScheduler;
        this.userPreferences = userPreferences;
    }
}
