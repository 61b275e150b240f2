package de.belnoza.belnoza.library.services.wall.reminder;

import app.migration.MigrationReminderDependencies;

import app.notifications.CardRepository;

import dagger.internal.InstanceFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class MigrationReminderWorkerFactory implements MigrationReminderWorker.Factory {
  public final MigrationReminderDependencies dependenciesProvider;

  public MigrationReminderWorkerFactory(MigrationReminderDependencies dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * Each call builds a new factory and returns it passed through InstanceFactory.create.
   */
  public static dagger.internal.Factory<MigrationReminderWorker.Factory> provide(MigrationReminderDependencies dependenciesProvider) {
    return InstanceFactory.create(new MigrationReminderWorkerFactory(dependenciesProvider));
  }

  @Override
  public final MigrationReminderWorker create(Context context, WorkerParameters params) {
    // The cast of cardRepositoryProvider to Provider and of its result to CardRepository fails at
    // create time if the types differ.
    return new MigrationReminderWorker(context, params,
            (CardRepository) ((javax.inject.Provider) dependenciesProvider.cardRepositoryProvider).get());
  }
}
