/*
 * Connects the activity's logo image and number text to the views found by id in source, and reset
 * clears both references.
 */
package de.belnoza.ui.cards.display;

public class DidNotScanActivity$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final de.belnoza.ui.cards.display.DidNotScanActivity target, Object source) {
    // findRequiredView fails, naming the given field, when source has no view with that id.
    target.logoBanner = (android.widget.ImageView) finder.findRequiredView(source, 2131493143, "field 'logoBanner'");
    target.didNotScanNumber = (android.widget.TextView) finder.findRequiredView(source, 2131493145, "field 'didNotScanNumber'");
  }

  public static void reset(de.belnoza.ui.cards.display.DidNotScanActivity target) {
    target.logoBanner = null;
    target.didNotScanNumber = null;
  }
}
