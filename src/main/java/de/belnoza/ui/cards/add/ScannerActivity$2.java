/*
 * Starts the scanner once the preview surface exists, and records that state in hasSurface for
 * onResume.
 */
package de.belnoza.ui.cards.add;

import android.view.SurfaceHolder;

class ScannerActivity$2 implements SurfaceHolder.Callback {
  final /* synthetic */ ScannerActivity activity;

  ScannerActivity$2(ScannerActivity activity) {
    this.activity = activity;
  }

  @Override public void surfaceChanged(SurfaceHolder holder,int format,int width,int height) {
  }

  @Override public void surfaceCreated(SurfaceHolder holder) {
    activity.initScanner(holder);
    activity.hasSurface = true;
  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    // onResume adds a fresh callback while hasSurface is false, so this one is dropped here.
    holder.removeCallback(this);
    activity.hasSurface = false;
  }
}
