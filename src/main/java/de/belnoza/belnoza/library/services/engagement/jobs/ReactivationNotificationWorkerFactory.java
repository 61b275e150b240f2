/*
 * Makes ReactivationNotificationWorker instances from a context and WorkerParameters, taking four
 * services from the held ReactivationWorkerDependencies each time a worker is made.
 */
package de.belnoza.belnoza.library.services.engagement.jobs;

import app.engagement.ReactivationWorkerDependencies;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class ReactivationNotificationWorkerFactory implements ReactivationNotificationWorker.Factory {
  public final ReactivationWorkerDependencies dependenciesProvider;

  public ReactivationNotificationWorkerFactory(
      ReactivationWorkerDependencies dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public final ReactivationNotificationWorker create(Context context, WorkerParameters params) {
    // Same shape as the activation factory minus the top-providers service. Each provider is read
    // with get() per call, in the worker constructor's parameter order.
    return new ReactivationNotificationWorker(
        context,
        params,
        dependenciesProvider.loyaltyCardService.get(),
        dependenciesProvider.cardRepository.get(),
        dependenciesProvider.notificationScheduler.get(),
        dependenciesProvider.userPreferences.get());
  }
}
