/*
 * Validates each scan against the current store. It builds a StoreCard from the barcode value, the
 * format and the store id, and returns the validator's result zipped with the scan.
 */
package de.belnoza.ui.cards.add;

import android.util.Pair;

import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.card_validator.ValidationResult;
import de.belnoza.services.logging.Lg;

import unnamed.BarcodeScan;
import unnamed.ResultFilter;
import unnamed.ScanObservable;

class ScannerActivity$5 implements ResultFilter<BarcodeScan,ScanObservable<Pair<BarcodeScan,ValidationResult>>> {
  final /* synthetic */ ScannerActivity activity;

  ScannerActivity$5(ScannerActivity activity) {
    this.activity = activity;
  }

  @Override public ScanObservable<Pair<BarcodeScan,ValidationResult>> call(final BarcodeScan scan) {
    StoreCard card = new StoreCard();
    card.setCustomLabel(null);
    card.setInputId(scan.getValue());
    card.setBarcodeFormat(scan.getFormat());
    card.setStoreId(activity.store.getId());
    Lg.d("ScannerActivity: validating :" + card + " "+ String.valueOf(activity.store));
    ScanObservable<ValidationResult> validationObs = activity.validator.get().validate(card,activity.store);
    // Since just(scan) emits one item, the zip yields at most one pair per scan; initScanner runs
    // this with a concurrency of 1.
    return ScanObservable.zip(ScanObservable.just(scan),validationObs,new ScannerActivity$5$1(this));
  }
}
