/*
 * Builds a SelveVioFencesDeployWorker whenever the worker's Factory interface asks for one. It
 * passes through the context and WorkerParameters it is given and adds a repository taken from the
 * injected provider.
 */
package de.belnoza.belnoza.library.services.card_assistant;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.selvevio.SelveVioRepository;

import javax.inject.Provider;

public final class SelveVioFencesDeployWorkerFactory implements SelveVioFencesDeployWorker.Factory {
  public final Provider<SelveVioRepository> dependenciesProvider;

  public SelveVioFencesDeployWorkerFactory(
      Provider<SelveVioRepository> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public final SelveVioFencesDeployWorker create(Context context, WorkerParameters params) {
    // The provider is read on each call, not in the constructor, so each worker gets whatever the
    // provider yields at that moment.
    return new SelveVioFencesDeployWorker(context, params,
            dependenciesProvider.get());
  }
}
