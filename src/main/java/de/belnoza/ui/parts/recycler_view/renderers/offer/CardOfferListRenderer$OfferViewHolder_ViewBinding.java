/*
 * Fills the seven view fields of a CardOfferListRenderer.OfferViewHolder from the inflated offer
 * list entry layout, each with its layout id and, except textLayout and newRibbon, its expected
 * class, and sets them all back to null on unbind.
 */
package de.belnoza.ui.parts.recycler_view.renderers.offer;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.CropImageView;

import unnamed.hk;

public class CardOfferListRenderer$OfferViewHolder_ViewBinding implements Unbinder {
  private CardOfferListRenderer.OfferViewHolder target;

  public CardOfferListRenderer$OfferViewHolder_ViewBinding(CardOfferListRenderer.OfferViewHolder target,
      View source) {
    this.target = target;

    target.title = hk.a(source, R.id.offer_list_entry_title, "field 'title'", TextView.class);
    target.validity = hk.a(source, R.id.offer_list_entry_validity, "field 'validity'", TextView.class);
    target.type = hk.a(source, R.id.offer_list_entry_type, "field 'type'", TextView.class);
    // textLayout and newRibbon stay plain views, since the renderer only sets their background or
    // visibility.
    target.textLayout = hk.a(source, R.id.text_layout, "field 'textLayout'");
    target.splashPic = hk.a(source, R.id.offer_list_entry_splash_image, "field 'splashPic'", CropImageView.class);
    target.newRibbon = hk.a(source, R.id.offer_list_entry_new_offer_indicator, "field 'newRibbon'");
    target.offercard = hk.a(source, R.id.offer_card, "field 'offercard'", CardView.class);
  }

  @Override
  public void unbind() {
    CardOfferListRenderer.OfferViewHolder target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references into the view tree.
    target.title = null;
    target.validity = null;
    target.type = null;
    target.textLayout = null;
    target.splashPic = null;
    target.newRibbon = null;
    target.offercard = null;
  }
}
