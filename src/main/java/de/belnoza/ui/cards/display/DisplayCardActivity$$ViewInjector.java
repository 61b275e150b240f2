/*
 * Binds DisplayCardActivity's view fields and click handlers to the views found in a layout
 * source. inject looks up each view by numeric id through the ButterKnife finder, casts it to the
 * field's type and, for clickable views, installs an anonymous listener that calls the matching
 * activity method. reset later clears the view fields again. findRequiredView fails when a view is
 * absent, and the quoted text names the field or method in that error.
 */
package de.belnoza.ui.cards.display;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlevex.floatingactionbutton.FloatingActionButton;

import de.belnoza.ui.parts.AutoSizingTextView;

public class DisplayCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final de.belnoza.ui.cards.display.DisplayCardActivity target, Object source) {
    View view;
    // Lookups without a listener just store the cast view; a view of the wrong type in the layout
    // shows up as a ClassCastException here.
    target.storeLogoBanner = (ImageView) finder.findRequiredView(source, 2131493143, "field 'storeLogoBanner'");
    // The same view object serves both the field and the click listener, which is why it is first
    // kept in the local variable.
    view = finder.findRequiredView(source, 2131493155, "field 'barcodeView' and method 'barcodeClicked'");
    target.barcodeView = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          // target is final so each listener can capture it; the click goes straight to the
          // activity, which applies its own pending-start guard.
          target.barcodeClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493156, "field 'barcodeId' and method 'barcodeIdClicked'");
    target.barcodeId = (AutoSizingTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.barcodeIdClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493158, "field 'customerIdAfterRewrite' and method 'customerIdAfterRewriteClicked'");
    target.customerIdAfterRewrite = (AutoSizingTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.customerIdAfterRewriteClicked();
        }
      });
    target.customerId_label = (TextView) finder.findRequiredView(source, 2131493157, "field 'customerId_label'");
    view = finder.findRequiredView(source, 2131493154, "field 'floatingButton' and method 'onFloatingButtonClicked'");
    target.floatingButton = (FloatingActionButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onFloatingButtonClicked();
        }
      });
    target.helpIconFrame = (FrameLayout) finder.findRequiredView(source, 2131493160, "field 'helpIconFrame'");
    target.helpIcon = (ImageView) finder.findRequiredView(source, 2131493161, "field 'helpIcon'");
    target.helpIconText = (TextView) finder.findRequiredView(source, 2131493162, "field 'helpIconText'");
    target.storeLogoLayout = (FrameLayout) finder.findRequiredView(source, 2131493152, "field 'storeLogoLayout'");
    // This view and the next two are only wired for clicks and have no field, so reset has nothing
    // of them to clear.
    view = finder.findRequiredView(source, 2131493163, "method 'didNotScanClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.didNotScanClicked();
        }
      });
    view = finder.findRequiredView(source, 2131493164, "method 'whyDidNotScanClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.whyDidNotScanClicked();
        }
      });
    // A second id is routed to the same whyDidNotScanClicked handler, so both views open the same
    // screen.
    view = finder.findRequiredView(source, 2131493159, "method 'whyDidNotScanClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.whyDidNotScanClicked();
        }
      });
  }

  /**
   * Nulls only the ten view fields; the click listeners stay attached to the views themselves.
   */
  public static void reset(de.belnoza.ui.cards.display.DisplayCardActivity target) {
    target.storeLogoBanner = null;
    target.barcodeView = null;
    target.barcodeId = null;
    target.customerIdAfterRewrite = null;
    target.customerId_label = null;
    target.floatingButton = null;
    target.helpIconFrame = null;
    target.helpIcon = null;
    target.helpIconText = null;
    target.storeLogoLayout = null;
  }
}
