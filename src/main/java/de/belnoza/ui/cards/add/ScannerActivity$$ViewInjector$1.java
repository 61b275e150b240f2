/*
 * Forwards a click on the manual-input view to onManualInputClicked, which finishes the scanner
 * activity.
 */
package de.belnoza.ui.cards.add;

import android.view.View;

final class ScannerActivity$$ViewInjector$1 implements View.OnClickListener {
  final /* synthetic */ ScannerActivity target;

  ScannerActivity$$ViewInjector$1(ScannerActivity target) {
    this.target = target;
  }

  @Override public void onClick(View p0) {
    target.onManualInputClicked();
  }
}
