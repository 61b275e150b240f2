package de.belnoza.belnoza.feature.offers.ui;

import barcode2.BarcodeEncoder;
import customtab.CustomTabConnector;
import de.belnoza.syncclient.path.ResourcePath;
import offer.open.OfferOpenSource;
import offerdetail.OfferDetailDependencies;

/**
 * Mixes six h9.a_2-wrapped providers with two services fetched directly. The three runtime
 * arguments are appended after them.
 */
public final class OffersFactory implements OfferDetailViewModel.OfferDetailViewModelFactory {
  public final OfferDetailDependencies provider;

  public OffersFactory(OfferDetailDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final OfferDetailViewModel create(ResourcePath path, OfferOpenSource source, int i) {
    OfferDetailDependencies dependencies = provider;
    g9.a_2 firstLazy = h9.a_2.a(dependencies.firstLazyProvider);
    g9.a_2 secondLazy = h9.a_2.a(dependencies.secondLazyProvider);
    g9.a_2 thirdLazy = h9.a_2.a(dependencies.thirdLazyProvider);
    // BarcodeEncoder and CustomTabConnector are resolved right away, unlike the wrapped entries.
    BarcodeEncoder barcodeEncoder = dependencies.barcodeEncoderProvider.get();
    g9.a_2 fourthLazy = h9.a_2.a(dependencies.fourthLazyProvider);
    g9.a_2 fifthLazy = h9.a_2.a(dependencies.fifthLazyProvider);
    CustomTabConnector customTabConnector = dependencies.customTabConnectorProvider.get();
    g9.a_2 sixthLazy = h9.a_2.a(dependencies.sixthLazyProvider);
    // Order is positional and interleaves wrapped and direct arguments, so each must stay in its
    // slot.
    return new OfferDetailViewModel(firstLazy, secondLazy, thirdLazy, barcodeEncoder, fourthLazy, fifthLazy, customTabConnector, sixthLazy, path, source, i);
  }
}
