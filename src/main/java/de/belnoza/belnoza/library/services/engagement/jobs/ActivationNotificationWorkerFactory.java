/*
 * Makes ActivationNotificationWorker instances from a context and WorkerParameters, taking five
 * services from the held ActivationWorkerDependencies whenever a worker is made.
 */
package de.belnoza.belnoza.library.services.engagement.jobs;

import app.engagement.ActivationWorkerDependencies;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class ActivationNotificationWorkerFactory implements ActivationNotificationWorker.Factory {
  public final ActivationWorkerDependencies dependenciesProvider;

  public ActivationNotificationWorkerFactory(
      ActivationWorkerDependencies dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public final ActivationNotificationWorker create(Context context, WorkerParameters params) {
    // Each dependency field is a provider read with get() here, not when the factory is built. The
    // arguments must stay in the constructor's positional order after context and params, so a new
    // service has to go in the matching slot.
    return new ActivationNotificationWorker(
        context,
        params,
        dependenciesProvider.loyaltyCardService.get(),
        dependenciesProvider.topProvidersService.get(),
        dependenciesProvider.cardRepository.get(),
        dependenciesProvider.notificationScheduler.get(),
        dependenciesProvider.userPreferences.get());
  }
}
