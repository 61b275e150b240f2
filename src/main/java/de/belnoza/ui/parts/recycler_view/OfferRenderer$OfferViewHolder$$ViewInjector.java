/*
 * Binds the six view fields of an OfferRenderer.OfferViewHolder to their child views by id, and
 * reset clears them again.
 */
package de.belnoza.ui.parts.recycler_view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import de.belnoza.R;
import de.belnoza.ui.parts.CropImageView;

public class OfferRenderer$OfferViewHolder$$ViewInjector {
  public static void inject(Finder finder, final de.belnoza.ui.parts.recycler_view.OfferRenderer.OfferViewHolder target, Object source) {
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // inflated layout, so every listed id must exist there.
    target.title = (TextView) finder.findRequiredView(source, R.id.offer_item_title, "field 'title'");
    target.validity = (TextView) finder.findRequiredView(source, R.id.offer_item_validity, "field 'validity'");
    target.type = (TextView) finder.findRequiredView(source, R.id.offer_item_type, "field 'type'");
    // No cast here because the field is declared as a plain View.
    target.textLayout = finder.findRequiredView(source, R.id.offer_item_title_background_layout, "field 'textLayout'");
    target.splashPic = (CropImageView) finder.findRequiredView(source, R.id.offer_item_image, "field 'splashPic'");
    target.newRibbon = (ImageView) finder.findRequiredView(source, R.id.offer_item_new_ribbon, "field 'newRibbon'");
  }

  public static void reset(de.belnoza.ui.parts.recycler_view.OfferRenderer.OfferViewHolder target) {
    target.title = null;
    target.validity = null;
    target.type = null;
    target.textLayout = null;
    target.splashPic = null;
    target.newRibbon = null;
  }
}
