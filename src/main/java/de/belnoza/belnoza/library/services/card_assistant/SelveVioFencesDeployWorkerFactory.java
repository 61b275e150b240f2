package de.belnoza.belnoza.library.services.card_assistant;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.selvevio.SelveVioRepository;

import app.permissions.ServiceDelegate;

/**
 * Builds one worker per call, getting the repository only when a worker is created.
 */
public final class SelveVioFencesDeployWorkerFactory implements SelveVioFencesDeployWorker.Factory {
  public final ServiceDelegate dependenciesProvider;

  public SelveVioFencesDeployWorkerFactory(
      ServiceDelegate dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public final SelveVioFencesDeployWorker create(Context context, WorkerParameters params) {
    // A delegate that is not a bl.a_2, or yields something other than a SelveVioRepository,
    // throws ClassCastException here rather than in the constructor.
    return new SelveVioFencesDeployWorker(context, params,
            (SelveVioRepository) ((bl.a_2) dependenciesProvider.delegate).get());
  }
}
