/*
 * Binds the coupon screen's layout views to DisplayCouponActivity. inject looks up each view by
 * resource id in the given source, casts it into the matching activity field, and attaches click
 * listeners that forward to the activity's handler methods; reset clears those fields again.
 * Lookups go through the ButterKnife Finder's required variant, which fails when an id is absent,
 * and the quoted description names the field or method that needed the view.
 */
package de.belnoza.ui.offers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.etsy.android.grid.util.DynamicHeightImageView;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.ExpandableView;

public class DisplayCouponActivity$$ViewInjector {
  /**
   * The target is final so the anonymous listeners can capture it; every listener calls its
   * handler on that same activity instance.
   */
  public static void inject(ButterKnife.Finder finder, final DisplayCouponActivity target, Object source) {
    View view;
    // Each cast assumes the layout declares that exact widget type for the id; any other type
    // throws a ClassCastException here.
    view = finder.findRequiredView(source, R.id.display_coupon_subtitle, "field 'subtitleView'");
    target.subtitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.display_coupon_validity, "field 'validityView'");
    target.validityView = (TextView) view;
    view = finder.findRequiredView(source, R.id.display_coupon_image, "field 'image'");
    target.image = (DynamicHeightImageView) view;
    view = finder.findRequiredView(source, R.id.display_coupon_image_progress, "field 'progress'");
    target.progress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.display_coupon_text_full, "field 'textViewFull'");
    target.textViewFull = (TextView) view;
    // The redeem button is both stored in a field and given a listener, so this one lookup serves
    // both purposes named in the description.
    view = finder.findRequiredView(source, R.id.display_coupon_redeem_button, "field 'redeemButton' and method 'redeemButtonClicked'");
    target.redeemButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.redeemButtonClicked();
        }


      }
    );
    view = finder.findRequiredView(source, R.id.display_coupon_agb_panel, "field 'agbPanel'");
    target.agbPanel = (ExpandableView) view;
    // The terms text here and coupon_agb_layout below both forward to agbClicked with the tapped
    // view, so a tap on either toggles the same panel.
    view = finder.findRequiredView(source, R.id.display_coupon_agb_content_text, "field 'agbTextView' and method 'agbClicked'");
    target.agbTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.agbClicked(p0);
        }


      }
    );
    view = finder.findRequiredView(source, R.id.coupon_like_icon, "field 'likeIcon'");
    target.likeIcon = (ImageView) view;
    // This view and coupon_like_layout are looked up only to carry listeners and are kept in no
    // field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.coupon_agb_layout, "method 'agbClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.agbClicked(p0);
        }


      }
    );
    view = finder.findRequiredView(source, R.id.coupon_like_layout, "method 'likeClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.likeClicked();
        }


      }
    );
  }

  /**
   * Only the nine view fields are set to null; the click listeners attached in inject stay on
   * their views.
   */
  public static void reset(DisplayCouponActivity target) {
    target.subtitleView = null;
    target.validityView = null;
    target.image = null;
    target.progress = null;
    target.textViewFull = null;
    target.redeemButton = null;
    target.agbPanel = null;
    target.agbTextView = null;
    target.likeIcon = null;
  }
}
