/*
 * Creates an OfferDetailViewModel on each create call. DoubleCheck.lazy turns six provider fields
 * into dagger Lazy values, so each provider's get runs only on the first Lazy.get and the result
 * is then cached. The barcode encoder and the custom tab connector are resolved at once with get.
 */
package de.belnoza.belnoza.feature.offers.ui;

import barcode2.BarcodeEncoder;
import customtab.CustomTabConnector;
import de.belnoza.syncclient.path.ResourcePath;
import offer.open.OfferOpenSource;
import offerdetail.OfferDetailDependencies;

public final class OffersFactory implements OfferDetailViewModel.OfferDetailViewModelFactory {
  public final OfferDetailDependencies provider;

  public OffersFactory(OfferDetailDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final OfferDetailViewModel create(ResourcePath path, OfferOpenSource source, int i) {
    OfferDetailDependencies dependencies = provider;
    dagger.Lazy firstLazy = dagger.internal.DoubleCheck.lazy(dependencies.firstLazyProvider);
    dagger.Lazy secondLazy = dagger.internal.DoubleCheck.lazy(dependencies.secondLazyProvider);
    dagger.Lazy thirdLazy = dagger.internal.DoubleCheck.lazy(dependencies.thirdLazyProvider);
    // The eager lookups sit between the Lazy values to match the constructor's parameter order,
    // and the caller's path, source and int come last.
    BarcodeEncoder barcodeEncoder = dependencies.barcodeEncoderProvider.get();
    dagger.Lazy fourthLazy = dagger.internal.DoubleCheck.lazy(dependencies.fourthLazyProvider);
    dagger.Lazy fifthLazy = dagger.internal.DoubleCheck.lazy(dependencies.fifthLazyProvider);
    CustomTabConnector customTabConnector = dependencies.customTabConnectorProvider.get();
    dagger.Lazy sixthLazy = dagger.internal.DoubleCheck.lazy(dependencies.sixthLazyProvider);
    return new OfferDetailViewModel(firstLazy, secondLazy, thirdLazy, barcodeEncoder, fourthLazy, fifthLazy, customTabConnector, sixthLazy, path, source, i);
  }
}
