/*
 * Creates a StoreFinderDetailsViewModel on each create call. It uses a store info repository, a
 * location service and an event sink from the stored dependencies, followed by the caller's three
 * strings.
 */
package de.belnoza.belnoza.feature.storefinder.ui;

import app.storefinder.lambda.StoreFinderDependencies;
import app.tracking.EventSink;
import location.LocationService;
import store.info.StoreInfoRepository;

public final class StoreFinderFactory implements StoreFinderDetailsViewModel.StoreFinderDetailsAssistedFactory {
  public final StoreFinderDependencies provider;

  public StoreFinderFactory(StoreFinderDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final StoreFinderDetailsViewModel create(String first, String second, String third) {
    StoreFinderDependencies dependencies = provider;
    StoreInfoRepository storeInfoRepository = dependencies.storeInfoProvider.get();
    LocationService locationService = dependencies.locationProvider.get();
    EventSink eventSink = dependencies.analyticsProvider.get();
    // The three strings keep their positions, first to third. All are String, so swapping them
    // would still compile.
    return new StoreFinderDetailsViewModel(storeInfoRepository, locationService, eventSink, first, second, third);
  }
}
