/*
 * Creates a PassDetailViewModel for a given ResourcePath and PassDisplaySource. On every call it
 * resolves five services from the CacheFactory held since construction.
 */
package de.belnoza.belnoza.feature.passes.ui.detail;

import app.selvevio.SelveVioRepository;
import app.pass.PassRepository;
import app.providers.CacheFactory;
import app.tracking.EventSink;
import app.usage.UsageTrackingService;
import barcode2.BarcodeEncoder;
import de.belnoza.syncclient.path.ResourcePath;
import pass.PassDisplaySource;

public final class PassDetailFactory implements PassDetailViewModel.Factory {
  public final CacheFactory provider;

  public PassDetailFactory(CacheFactory provider) {
    this.provider = provider;
  }

  @Override
  public final PassDetailViewModel create(ResourcePath path, PassDisplaySource source) {
    CacheFactory dependencies = provider;
    // Each get result is cast to its service type, so a provider that yields another type fails
    // here with ClassCastException before any view model exists.
    PassRepository passRepository = (PassRepository) dependencies.passRepositoryProvider.get();
    EventSink eventSink = (EventSink) dependencies.eventSinkProvider.get();
    BarcodeEncoder barcodeEncoder = (BarcodeEncoder) dependencies.barcodeEncoderProvider.get();
    UsageTrackingService usageTrackingService = (UsageTrackingService) dependencies.usageTrackingServiceProvider.get();
    SelveVioRepository selveVioRepository = (SelveVioRepository) dependencies.selveVioRepositoryProvider.get();
    // The five services come first in lookup order, then the caller's path and source.
    return new PassDetailViewModel(passRepository, eventSink, barcodeEncoder, usageTrackingService, selveVioRepository, path, source);
  }
}
