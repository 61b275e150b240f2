/*
 * Connects ScannerActivity's view fields to views found by resource id and routes taps on the
 * manual input button to the activity's onManualInputClicked. The constructor fills four fields
 * and keeps the button view, so unbind can later detach its click listener and clear all four
 * fields on the activity.
 */
package de.belnoza.ui.cards.edit;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.belnoza.common.barcode.view.BarcodeView;
import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  private View viewManualInput;

  /**
   * Searches for the ids in the window's decor view, so the lookup covers everything attached to
   * the activity's window.
   */
  public ScannerActivity_ViewBinding(ScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.manual_input, "field 'manualInputButton' and method 'onManualInputClicked'");
    target.manualInputButton = ViewFinder.castView(view, R.id.manual_input, "field 'manualInputButton'", AppCompatButton.class);
    // Kept in its own field because unbind still needs this view to remove the listener after
    // target.manualInputButton has been set to null.
    viewManualInput = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onManualInputClicked();
      }
    });
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tooltip = ViewFinder.findRequiredView(source, R.id.tooltip, "field 'tooltip'");
    target.barcodeOverlay = ViewFinder.findRequiredViewAsType(source, R.id.barcode_overlay, "field 'barcodeOverlay'", BarcodeView.class);
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manualInputButton = null;
    target.toolbar = null;
    target.tooltip = null;
    target.barcodeOverlay = null;

    viewManualInput.setOnClickListener(null);
    viewManualInput = null;
  }
}
