/*
 * Binds the views of one offer row to a ViewHolder, failing with the quoted field description when
 * a required id is absent from the row layout; reset clears every reference.
 */
package de.belnoza.ui.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import de.belnoza.R;

public class OfferRecycleViewAdapter$ViewHolder$$ViewInjector {

  public static void inject(final Finder finder, final OfferRecycleViewAdapter.ViewHolder target, Object source) {
    View view;
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.validity = (TextView) finder.findRequiredView(source, R.id.validity, "field 'validity'");
    target.type = (TextView) finder.findRequiredView(source, R.id.type, "field 'type'");
    // heart and favorite share the id R.id.heart, so one lookup serves both fields and they always
    // refer to the same ImageView.
    view = finder.findRequiredView(source, R.id.heart, "field 'heart' and field 'favorite'");
    target.heart = (ImageView) view;
    target.favorite = (ImageView) view;
    target.providerIcon = (ImageView) finder.findRequiredView(source, R.id.provider_icon, "field 'providerIcon'");
    target.splashPic = (ImageView) finder.findRequiredView(source, R.id.splash_pic, "field 'splashPic'");
    target.progress = (ProgressBar) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.newRibbon = (ImageView) finder.findRequiredView(source, R.id.new_ribbon, "field 'newRibbon'");
  }

  /**
   * reset must null both heart and favorite, since both hold that shared view.
   */
  public static void reset(OfferRecycleViewAdapter.ViewHolder target) {
    target.title = null;
    target.validity = null;
    target.type = null;
    target.heart = null;
    target.favorite = null;
    target.providerIcon = null;
    target.splashPic = null;
    target.progress = null;
    target.newRibbon = null;
  }
}
