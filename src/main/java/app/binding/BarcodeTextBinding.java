/*
 * Keeps a barcode view together with a title text and a subtitle text as final fields set once by
 * the constructor.
 */
package app.binding;

import de.belnoza.belnoza.library.common_ui.common.view.AutoSizingTextView;
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView;

import viewbinding.ViewBinding;

public final class BarcodeTextBinding implements ViewBinding {

  public final BarcodeView barcodeView;
  public final AutoSizingTextView subtitleText;
  public final AutoSizingTextView titleText;

  /**
   * The subtitle comes first and the title last, and both are AutoSizingTextView, so reversing
   * them still compiles.
   */
  public BarcodeTextBinding(AutoSizingTextView subtitleText, BarcodeView barcodeView,
      AutoSizingTextView titleText) {
    this.barcodeView = barcodeView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
