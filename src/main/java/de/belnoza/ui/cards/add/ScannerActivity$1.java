/*
 * Shows the scanner tooltip; onCreate posts this on the tooltip view with a 10000 ms delay.
 */
package de.belnoza.ui.cards.add;

import android.view.View;

class ScannerActivity$1 implements Runnable {
  final /* synthetic */ ScannerActivity activity;

  ScannerActivity$1(ScannerActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.tooltip.setVisibility(View.VISIBLE);
  }
}
