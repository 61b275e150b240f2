/*
 * Creates a SelroNiaGalleryViewModel on each create call. It passes an offer store and an event
 * sink, both taken from provider fields on the ColorValue held since construction, followed by the
 * caller's path, list and source in that order.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery;

import app.tracking.EventSink;
import de.belnoza.syncclient.path.ResourcePath;
import offer.open.OfferOpenSource;
import offers.OfferStore;
import selronia.ColorValue;

import java.util.ArrayList;

public final class GalleryFactory implements SelroNiaGalleryViewModel.SelroNiaGalleryViewModelFactory {
  public final ColorValue provider;

  public GalleryFactory(ColorValue provider) {
    this.provider = provider;
  }

  @Override
  public final SelroNiaGalleryViewModel create(ResourcePath path, ArrayList list, OfferOpenSource source) {
    ColorValue dependencies = this.provider;
    OfferStore offerStore = (OfferStore) ((javax.inject.Provider) dependencies.offerStoreProvider).get();
    EventSink eventSink = (EventSink) ((javax.inject.Provider) dependencies.eventSinkProvider).get();
    // The raw ArrayList is passed on as received, and no copy is made here.
    return new SelroNiaGalleryViewModel(offerStore, eventSink, path, list, source);
  }
}
