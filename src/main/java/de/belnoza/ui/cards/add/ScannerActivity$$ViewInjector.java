/*
 * Binds the scanner screen's views. inject looks up each view by id in source and fails if any is
 * missing, and reset clears the two view fields.
 */
package de.belnoza.ui.cards.add;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife$Finder;

public class ScannerActivity$$ViewInjector {
  public static void inject(ButterKnife$Finder finder, final de.belnoza.ui.cards.add.ScannerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755097, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, 2131755147, "field 'tooltip'");
    target.tooltip = view;
    // This view is not kept in a field; only its click listener is set.
    view = finder.findRequiredView(source, 2131755148, "method 'onManualInputClicked'");
    view.setOnClickListener(
      new de.belnoza.ui.cards.add.ScannerActivity$$ViewInjector$1(target)
    );
  }

  public static void reset(de.belnoza.ui.cards.add.ScannerActivity target) {
    target.toolbar = null;
    target.tooltip = null;
  }
}
