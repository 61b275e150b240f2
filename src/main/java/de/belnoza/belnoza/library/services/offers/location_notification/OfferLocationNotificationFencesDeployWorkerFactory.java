/*
 * Builds OfferLocationNotificationFencesDeployWorker instances for its WorkerFactory interface. It
 * forwards the context and WorkerParameters and adds the single dependency held by a
 * ProviderHolder.
 */
package de.belnoza.belnoza.library.services.offers.location_notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.offers.locationnotification.ProviderHolder;

public final class OfferLocationNotificationFencesDeployWorkerFactory implements OfferLocationNotificationFencesDeployWorker.WorkerFactory {
  public final ProviderHolder dependenciesProvider;

  public OfferLocationNotificationFencesDeployWorkerFactory(
      ProviderHolder dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public final OfferLocationNotificationFencesDeployWorker create(Context context, WorkerParameters params) {
    // The holder's provider is resolved with get() on every create call rather than once when the
    // factory is constructed.
    return new OfferLocationNotificationFencesDeployWorker(context, params,
            dependenciesProvider.provider.get());
  }
}
