/*
 * Holds two barcode views, a code text and a toolbar as final fields filled by the constructor,
 * with no view lookup of its own.
 */
package app.binding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView;

import viewbinding.ViewBinding;

public final class BarcodeBinding implements ViewBinding {

  public final BarcodeView barcodeView;
  public final MaterialTextView codeText;
  public final BarcodeView secondBarcodeView;
  public final MaterialToolbar toolbar;

  /**
   * The two BarcodeView parameters sit side by side, so a call that swaps them still compiles but
   * exchanges the two fields.
   */
  public BarcodeBinding(BarcodeView barcodeView, BarcodeView secondBarcodeView,
      MaterialTextView codeText, MaterialToolbar toolbar) {
    this.barcodeView = barcodeView;
    this.codeText = codeText;
    this.secondBarcodeView = secondBarcodeView;
    this.toolbar = toolbar;
  }
}
