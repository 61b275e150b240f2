/*
 * Logs the format and value of every decoded barcode as it enters the chain, before validation.
 */
package de.belnoza.ui.cards.add;

import de.belnoza.services.logging.Lg;

import unnamed.BarcodeScan;
import unnamed.ScanAction;

class ScannerActivity$6 implements ScanAction<BarcodeScan> {
  final /* synthetic */ ScannerActivity activity;

  ScannerActivity$6(ScannerActivity activity) {
    this.activity = activity;
  }

  @Override public void call(BarcodeScan scan) {
    Lg.d("ScannerActivity: scanner onNext: (" + scan.getFormat() + ") " + scan.getValue());
  }
}
