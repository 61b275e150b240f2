/*
 * Connects a DisplayCouponActivity to its layout views. The constructor looks up each view under a
 * root view, writes it into the matching activity field, and wires the redeem button's click to
 * the activity's redeemButtonClicked. unbind reverses this by nulling every bound field and
 * removing the click listener. A binding serves one activity and can be unbound only once.
 */
package de.belnoza.ui.offers.singlepage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import de.belnoza.ui.parts.FixedHeightToWidthRatioImageView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DisplayCouponActivity_ViewBinding implements Unbinder {
    private DisplayCouponActivity target;

    /**
     * Kept apart from target.redeemButton so unbind can still reach the view whose listener it
     * must remove after the activity's fields are nulled.
     */
    private View redeemButtonView;

    public DisplayCouponActivity_ViewBinding(DisplayCouponActivity target) {
        // Uses the window's decor view as the search root, so views are looked up in whatever the
        // activity's window currently shows.
        this(target, target.getWindow().getDecorView());
    }

    public DisplayCouponActivity_ViewBinding(final DisplayCouponActivity target, View source) {
        this.target = target;

        // Reused only for the redeem button, the one view that needs both a field and a click
        // listener.
        View view;
        target.toolbar = ViewFinder.find(source, 2131297065, "field 'toolbar'", Toolbar.class);
        target.storeLogo = ViewFinder.find(source, 2131297013, "field 'storeLogo'", ImageView.class);
        target.providerName = ViewFinder.find(source, de.belnoza.belnoza.R.id.provider_name, "field 'providerName'", TextView.class);
        target.subtitleView = ViewFinder.find(source, de.belnoza.belnoza.R.id.display_coupon_subtitle, "field 'subtitleView'", TextView.class);
        target.validityView = ViewFinder.find(source, de.belnoza.belnoza.R.id.display_coupon_validity, "field 'validityView'", TextView.class);
        target.image = ViewFinder.find(source, de.belnoza.belnoza.R.id.display_coupon_image, "field 'image'", FixedHeightToWidthRatioImageView.class);
        target.imageProgress = ViewFinder.find(source, de.belnoza.belnoza.R.id.display_coupon_image_progress, "field 'imageProgress'", ProgressBar.class);
        target.textViewFull = ViewFinder.find(source, de.belnoza.belnoza.R.id.display_coupon_text_full, "field 'textViewFull'", TextView.class);
        // The redeem button is found as a plain View first and then cast to Button for the field,
        // so the same object can also take the click listener.
        view = ViewFinder.findView(source, de.belnoza.belnoza.R.id.display_coupon_redeem_button, "field 'redeemButton' and method 'redeemButtonClicked'");
        target.redeemButton = ViewFinder.castView(view, de.belnoza.belnoza.R.id.display_coupon_redeem_button, "field 'redeemButton'", Button.class);
        redeemButtonView = view;
        // The anonymous listener captures the final target parameter, not the field, so it keeps
        // calling the activity until unbind removes the listener.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.redeemButtonClicked();
            }
        });
        target.agbTextView = ViewFinder.find(source, de.belnoza.belnoza.R.id.display_coupon_agb_content_text, "field 'agbTextView'", TextView.class);
        target.redeemLayout = ViewFinder.find(source, de.belnoza.belnoza.R.id.redeem_elements_redeem_layout, "field 'redeemLayout'", LinearLayout.class);
        target.barcodeLayout = ViewFinder.find(source, de.belnoza.belnoza.R.id.redeem_elements_barcode_layout, "field 'barcodeLayout'", LinearLayout.class);
        target.textLayout = ViewFinder.find(source, de.belnoza.belnoza.R.id.redeem_elements_text_layout, "field 'textLayout'", LinearLayout.class);
        target.redeemedLayout = ViewFinder.find(source, de.belnoza.belnoza.R.id.redeem_elements_redeemed_layout, "field 'redeemedLayout'", LinearLayout.class);
        target.redeemElementsLayout = ViewFinder.find(source, de.belnoza.belnoza.R.id.redeem_elements_layout, "field 'redeemElementsLayout'", LinearLayout.class);
        target.couponRedeemedTextView = ViewFinder.find(source, de.belnoza.belnoza.R.id.coupon_redeemed_text, "field 'couponRedeemedTextView'", TextView.class);
        target.progressBar = ViewFinder.find(source, 2131296845, "field 'progressBar'", ProgressBar.class);
        target.couponTextView = ViewFinder.find(source, de.belnoza.belnoza.R.id.coupon_text, "field 'couponTextView'", TextView.class);
        target.scrollView = ViewFinder.find(source, de.belnoza.belnoza.R.id.coupon_scroll_view, "field 'scrollView'", ObservableScrollView.class);
    }

    @Override
    public void unbind() {
        DisplayCouponActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Copied to a local first, so the fields below can still be nulled after the binding drops
        // its own reference.
        this.target = null;

        // Nulling every bound field drops the activity's references to the view hierarchy.
        // Activity code that reads these fields after unbind gets null.
        target.toolbar = null;
        target.storeLogo = null;
        target.providerName = null;
        target.subtitleView = null;
        target.validityView = null;
        target.image = null;
        target.imageProgress = null;
        target.textViewFull = null;
        target.redeemButton = null;
        target.agbTextView = null;
        target.redeemLayout = null;
        target.barcodeLayout = null;
        target.textLayout = null;
        target.redeemedLayout = null;
        target.redeemElementsLayout = null;
        target.couponRedeemedTextView = null;
        target.progressBar = null;
        target.couponTextView = null;
        target.scrollView = null;

        // Removing the listener cuts the link from the button back to the activity, which the
        // anonymous class holds.
        redeemButtonView.setOnClickListener(null);
        redeemButtonView = null;
    }
}
