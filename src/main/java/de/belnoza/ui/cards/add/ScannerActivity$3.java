/*
 * Receives each scan that passed the validation filter, returns it to the caller as the activity
 * result and closes the scanner. A stream error instead shows the error dialog, which ends the
 * activity.
 */
package de.belnoza.ui.cards.add;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import de.belnoza.services.card_validator.ValidationResult;
import de.belnoza.services.logging.Lg;

import unnamed.BarcodeScan;
import unnamed.ResultSubscriber;

class ScannerActivity$3 extends ResultSubscriber<Pair<BarcodeScan,ValidationResult>> {
  final /* synthetic */ ScannerActivity activity;

  ScannerActivity$3(ScannerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void onCompleted() {
    Lg.d("ScannerActivity: scanner chain on complete");
  }

  @Override public void onError(Throwable e) {
    Lg.d("ScannerActivity: scanner chain on error " + e.getMessage());
    activity.displayFrameworkBugMessageAndExit(e);
  }

  @Override public void onNext(Pair<BarcodeScan,ValidationResult> scanAndValidation) {
    BarcodeScan scan = scanAndValidation.first;
    ValidationResult validationResult = scanAndValidation.second;
    Lg.d("ScannerActivity: scanner chain on next bc: " + scan.getValue() + " " + scan.getFormat());
    Lg.d("ScannerActivity: scanner chain on next err? " + validationResult.getErr());
    // The reply intent reuses the starting intent's action and carries the barcode value under
    // SCAN_RESULT and the format's id under SCAN_RESULT_FORMAT.
    Intent upIntent = new Intent(activity.getIntent().getAction());
    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    upIntent.putExtra("SCAN_RESULT",scan.getValue());
    upIntent.putExtra("SCAN_RESULT_FORMAT",scan.getFormat().getManateeId());
    activity.setResult(Activity.RESULT_OK,upIntent);
    // Unsubscribing first stops further scans from reaching onNext while the activity is
    // finishing.
    activity.scannerResultSubscription.unsubscribe();
    activity.finish();
  }
}
