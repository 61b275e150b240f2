/*
 * OK button of the error dialog from displayFrameworkBugMessageAndExit; pressing it finishes the
 * activity.
 */
package de.belnoza.ui.cards.add;

import android.content.DialogInterface;

class ScannerActivity$7 implements DialogInterface.OnClickListener {
  final /* synthetic */ ScannerActivity activity;

  ScannerActivity$7(ScannerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog,int which) {
    activity.finish();
  }
}
