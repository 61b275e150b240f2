/*
 * Creates a SettingsRegionViewModel on each create call from the region repository and event sink
 * that the stored dependencies supply.
 */
package de.belnoza.belnoza.feature.account.ui.region;

import app.region.RegionRepository;
import app.settings.region.SettingsRegionDependencies;
import app.tracking.EventSink;

public final class RegionFactory implements SettingsRegionViewModel.Factory {
  public final SettingsRegionDependencies provider;

  public RegionFactory(SettingsRegionDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final SettingsRegionViewModel create() {
    SettingsRegionDependencies dependencies = provider;
    // Both lookups run on every call, so each new view model gets whatever instances the providers
    // return at that moment.
    RegionRepository regionRepository = dependencies.regionRepositoryProvider.get();
    EventSink eventSink = dependencies.eventSinkProvider.get();
    return new SettingsRegionViewModel(regionRepository, eventSink);
  }
}
