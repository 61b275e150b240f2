/*
 * Connects PassBarcodeFragment's barcodeView and altText to the views with ids barcode_view and
 * barcode_alt_text inside the source view, and nulls both on unbind.
 */
package de.belnoza.ui.pass.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.common.barcode.view.BarcodeView;
import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class PassBarcodeFragment_ViewBinding implements Unbinder {
  private PassBarcodeFragment target;

  @UiThread
  public PassBarcodeFragment_ViewBinding(PassBarcodeFragment target, View source) {
    this.target = target;

    target.barcodeView = ViewFinder.findRequiredView(source, R.id.barcode_view, "field 'barcodeView'", BarcodeView.class);
    target.altText = ViewFinder.findRequiredView(source, R.id.barcode_alt_text, "field 'altText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassBarcodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails with IllegalStateException
    // instead of running again.
    this.target = null;

    target.barcodeView = null;
    target.altText = null;
  }
}
