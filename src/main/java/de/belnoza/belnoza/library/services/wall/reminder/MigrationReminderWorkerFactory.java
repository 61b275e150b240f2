package de.belnoza.belnoza.library.services.wall.reminder;

import app.migration.MigrationReminderDependencies;

import app.notifications.CardRepository;

import h9.c_2;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class MigrationReminderWorkerFactory implements MigrationReminderWorker.Factory {
  public final MigrationReminderDependencies dependenciesProvider;

  public MigrationReminderWorkerFactory(MigrationReminderDependencies dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  /**
   * Each call builds a new factory and returns it passed through c_2.a.
   */
  public static c_2 provide(MigrationReminderDependencies dependenciesProvider) {
    return c_2.a(new MigrationReminderWorkerFactory(dependenciesProvider));
  }

  @Override
  public final MigrationReminderWorker create(Context context, WorkerParameters params) {
    // The cast of cardRepositoryProvider to bl.a_2 and of its result to CardRepository fails at
    // create time if the types differ.
    return new MigrationReminderWorker(context, params,
            (CardRepository) ((bl.a_2) dependenciesProvider.cardRepositoryProvider).get());
  }
}
