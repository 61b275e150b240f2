package de.belnoza.ui.cards.add;

import android.util.Pair;

import de.belnoza.services.card_validator.CardValidator$ValidationError;
import de.belnoza.services.card_validator.ValidationResult;
import de.belnoza.services.logging.Lg;

import unnamed.BarcodeScan;
import unnamed.ResultFilter;

/**
 * Passes a scan when validation has no error or only CUSTOM_LABEL or INPUT_ID_REQUIRED. Otherwise
 * it holds back failing scans until the same one keeps recurring.
 */
class ScannerActivity$4 implements ResultFilter<Pair<BarcodeScan,ValidationResult>,Boolean> {
  final /* synthetic */ ScannerActivity activity;

  BarcodeScan lastBadFormat = null;

  int badFormatCount = 0;

  long firstOccured = 0;

  ScannerActivity$4(ScannerActivity activity) {
    this.activity = activity;
  }

  @Override public Boolean call(Pair<BarcodeScan,ValidationResult> pair) {
    BarcodeScan scan = pair.first;
    CardValidator$ValidationError valError = pair.second.getErr();
    if (valError == null || valError == CardValidator$ValidationError.CUSTOM_LABEL || valError == CardValidator$ValidationError.INPUT_ID_REQUIRED) {
      Lg.d("ScannerActivity: validation filter: is valid result");
      return true;
    }
 else {
      // the same bad result read repeatedly over some time is let through
      if (scan.equals(lastBadFormat) && badFormatCount > 4 && System.currentTimeMillis() > firstOccured + 2000) {
        Lg.d("ScannerActivity: validation filter: multiple scans of this bad result -> let it pass");
        return true;
      }
      // Example: a failing scan at 0 ms sets the count to 1, and four repeats raise it to 5. A
      // sixth read after 2000 ms returns true. The check above only passes a scan equal to
      // lastBadFormat.
      if (scan.equals(lastBadFormat)) {
        Lg.d("ScannerActivity: validation filter: increasing bad format count");
        ++badFormatCount;
      }
 else {
        Lg.d("ScannerActivity: validation filter: different bad format -> reset count");
        lastBadFormat=scan;
        badFormatCount=1;
        firstOccured=System.currentTimeMillis();
      }
      return false;
    }
  }
}
