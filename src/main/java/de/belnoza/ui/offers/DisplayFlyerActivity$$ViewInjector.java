/*
 * Binds the flyer layout's views to the activity's fields. inject looks up each view by resource
 * id in source through the Finder and stores it in the target, and reset clears the same fields
 * again. The flyer button also gets a click listener that forwards to buttonClicked.
 */
package de.belnoza.ui.offers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.etsy.android.grid.util.DynamicHeightImageView;

import de.belnoza.R;

public class DisplayFlyerActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * in that failure.
   */
  public static void inject(Finder finder, final DisplayFlyerActivity target, Object source) {
    View view;
    target.storeLogo = (ImageView) finder.findRequiredView(source, R.id.offerlogo, "field 'storeLogo'");
    target.providerName = (TextView) finder.findRequiredView(source, R.id.providerName, "field 'providerName'");
    target.subtitleView = (TextView) finder.findRequiredView(source, R.id.flyer_subtitle, "field 'subtitleView'");
    target.image = (DynamicHeightImageView) finder.findRequiredView(source, R.id.flyer_image, "field 'image'");
    target.progress = (ProgressBar) finder.findRequiredView(source, R.id.flyer_progress, "field 'progress'");
    target.textView = (TextView) finder.findRequiredView(source, R.id.flyer_text, "field 'textView'");
    // The button view is kept in a local because it is needed both for the field and for attaching
    // the click listener.
    view = finder.findRequiredView(source, R.id.flyer_button, "field 'flyerButton' and method 'buttonClicked'");
    target.flyerButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View clickedView) {
          target.buttonClicked();
        }
      });
    target.agbTextView = (TextView) finder.findRequiredView(source, R.id.flyer_button_agb, "field 'agbTextView'");
    target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.flyer_scrollview, "field 'scrollView'");
  }

  /**
   * Nulls the nine view fields only; the click listener already set on the button is left in
   * place.
   */
  public static void reset(DisplayFlyerActivity target) {
    target.storeLogo = null;
    target.providerName = null;
    target.subtitleView = null;
    target.image = null;
    target.progress = null;
    target.textView = null;
    target.flyerButton = null;
    target.agbTextView = null;
    target.scrollView = null;
  }
}
