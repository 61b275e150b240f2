/*
 * Looks up the four bound views of a TurnedBarcodeActivity by id, assigns them to its fields, and
 * clears them on unbind. The one-argument constructor searches from the window's decor view, so
 * the activity's content view has to be set beforehand.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.belnoza.common.barcode.view.BarcodeView;
import de.belnoza.belnoza.R;

import unnamed.ViewFinder;

public class TurnedBarcodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and relies on that to reject a second call.
   */
  private TurnedBarcodeActivity target;

  public TurnedBarcodeActivity_ViewBinding(final TurnedBarcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TurnedBarcodeActivity_ViewBinding(final TurnedBarcodeActivity target, final View source) {
    this.target = target;

    // storeLogoLayout stays a plain View, so no class is passed; the other three lookups are
    // checked against their expected types.
    target.storeLogoLayout = ViewFinder.findRequiredView(source, R.id.store_logo_layout, "field 'storeLogoLayout'");
    target.storeLogoBanner = ViewFinder.findRequiredViewAsType(source, R.id.store_logo_banner, "field 'storeLogoBanner'", ImageView.class);
    target.barcodeView = ViewFinder.findRequiredViewAsType(source, R.id.barcode_view, "field 'barcodeView'", BarcodeView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    final TurnedBarcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached here, so clearing the four fields is all unbind has to do.
    target.storeLogoLayout = null;
    target.storeLogoBanner = null;
    target.barcodeView = null;
    target.toolbar = null;

  }
}
