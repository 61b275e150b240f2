/*
 * Pairs a scan with its validation result, so the filter and the final subscriber in initScanner
 * can read both the barcode and the error.
 */
package de.belnoza.ui.cards.add;

import android.util.Pair;

import de.belnoza.services.card_validator.ValidationResult;

import unnamed.BarcodeScan;
import unnamed.ResultMapper;

class ScannerActivity$5$1 implements ResultMapper<BarcodeScan,ValidationResult,Pair<BarcodeScan,ValidationResult>> {
  final /* synthetic */ ScannerActivity$5 outer;

  ScannerActivity$5$1(ScannerActivity$5 outer) {
    this.outer = outer;
  }

  @Override public Pair<BarcodeScan,ValidationResult> call(BarcodeScan scan,ValidationResult validationResult) {
    return Pair.create(scan,validationResult);
  }
}
