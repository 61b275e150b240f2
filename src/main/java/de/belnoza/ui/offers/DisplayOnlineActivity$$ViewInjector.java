/*
 * Connects a DisplayOnlineActivity to the views of its layout: it stores eleven views in the
 * activity's fields and wires three click handlers to activity methods. Each id is looked up in
 * source through ButterKnife's Finder. Every lookup is required, so inject must run after the
 * layout is in place; a missing id fails with the quoted description instead of leaving the field
 * null. reset undoes only the field part and leaves the click listeners in place.
 */
package de.belnoza.ui.offers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.etsy.android.grid.util.DynamicHeightImageView;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.ExpandableView;

public class DisplayOnlineActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final DisplayOnlineActivity target, Object source) {
    // One local is reused for every lookup; each cast must match the view's real class in the
    // layout, or a ClassCastException follows.
    View view;
    view = finder.findRequiredView(source, R.id.display_coupon_subtitle, "field 'subtitleView'");
    target.subtitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.display_coupon_validity, "field 'validityView'");
    target.validityView = (TextView) view;
    view = finder.findRequiredView(source, R.id.display_coupon_image, "field 'image'");
    target.image = (DynamicHeightImageView) view;
    view = finder.findRequiredView(source, R.id.display_coupon_text_full, "field 'couponTextView'");
    target.couponTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.display_coupon_image_progress, "field 'progress'");
    target.progress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.display_coupon_redeem_button, "field 'redeemButton'");
    target.redeemButton = (Button) view;
    view = finder.findRequiredView(source, R.id.display_coupon_redeem_panel, "field 'redeemPanel'");
    target.redeemPanel = (ExpandableView) view;
    view = finder.findRequiredView(source, R.id.display_coupon_agb_panel, "field 'agbPanel'");
    target.agbPanel = (ExpandableView) view;
    view = finder.findRequiredView(source, R.id.display_coupon_agb_content_text, "field 'agbTextView'");
    target.agbTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_agb_layout, "field 'couponLayout'");
    target.couponLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.coupon_like_icon, "field 'likeIcon'");
    target.likeIcon = (ImageView) view;
    // For method bindings only a listener is attached; the view is not stored on the target.
    view = finder.findRequiredView(source, R.id.coupon_online_send_mail, "method 'sendViaMailClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view p0 is ignored here, since sendViaMailClicked takes no arguments.
          target.sendViaMailClicked();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.coupon_online_visit_store, "method 'shopButtonClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.shopButtonClicked();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.coupon_like_layout, "method 'likeLayoutClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Only this handler passes the clicked view on, matching the View parameter of
          // likeLayoutClicked.
          target.likeLayoutClicked(p0);
        }
      }
    );
  }

  /**
   * Drops the activity's view references; the three views bound to methods keep listeners that
   * still reach target.
   */
  public static void reset(DisplayOnlineActivity target) {
    target.subtitleView = null;
    target.validityView = null;
    target.image = null;
    target.couponTextView = null;
    target.progress = null;
    target.redeemButton = null;
    target.redeemPanel = null;
    target.agbPanel = null;
    target.agbTextView = null;
    target.couponLayout = null;
    target.likeIcon = null;
  }
}
