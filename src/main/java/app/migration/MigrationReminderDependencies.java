package app.migration;

import javax.inject.Provider;

import app.notifications.CardRepository;

/**
 * The provider MigrationReminderWorkerFactory takes a MigrationReminderWorker's notification service from.
 */
public final class MigrationReminderDependencies {
    public final Provider<CardRepository> cardRepositoryProvider;

    public MigrationReminderDependencies(Provider<CardRepository> cardRepositoryProvider) {
        this.cardRepositoryProvider = cardRepositoryProvider;
    }
}
