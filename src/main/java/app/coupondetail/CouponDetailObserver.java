/*
 * Renders coupon detail states into CardDetailCouponDetailActivity. A missing-coupon state closes
 * the screen. A Coupon state fills the title, subtitle, description, image and validity views from
 * the AlreLinUserCouponContent it carries. Any other state is ignored.
 */
package app.coupondetail;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import app.imagery.DateRangeText;
import com.bumptech.glide.Glide;
import app.logging.Logger2;
import app.model.AlreLinUserCoupon;
import app.model.AlreLinUserCouponContent;
import app.model.DateTime;
import app.model.ExternalImageReference;
import app.model.MerchantCouponContent;
import androidx.core.text.HtmlCompat;

import de.belnoza.ui.cards.detail.coupons.detail.CardDetailCouponDetailActivity;
import de.belnoza.ui.cards.detail.coupons.detail.CouponDetailState;

import java.util.List;

public final class CouponDetailObserver implements Observer {
  public final CardDetailCouponDetailActivity activity;

  public CouponDetailObserver(CardDetailCouponDetailActivity cardDetailCouponDetailActivity) {
    this.activity = cardDetailCouponDetailActivity;
  }

  /**
   * Each update writes straight into the activity's binding, so this must run where view access is
   * allowed.
   */
  @Override
  public final void onChanged(Object state) {
    String couponImageUrl;
    String imageUrl;

    CouponDetailState couponDetailState = (CouponDetailState) state;
    int i = CardDetailCouponDetailActivity.DEFAULT_FLAG;
    final CardDetailCouponDetailActivity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // The missing-coupon state is matched by equality with its singleton. The screen then closes
    // through supportFinishAfterTransition, so a shared-element return transition can play.
    if (Intrinsics.areEqual(couponDetailState, CouponDetailState.MissingCouponState.INSTANCE)) {
      activity.supportFinishAfterTransition();
    } else if (couponDetailState instanceof CouponDetailState.Coupon) {
      Intrinsics.checkNotNull(couponDetailState);
      final CouponDetailState.Coupon couponState = (CouponDetailState.Coupon) couponDetailState;
      Logger2.log("CardDetailCouponDetailActivity: rendering the coupon detail view");
      // This chain assumes the Coupon state always holds an AlreLin whose value and data are
      // present.
      final AlreLinUserCoupon userCoupon = couponState.getAlreLin().getValue().getData();
      final AlreLinUserCouponContent content = userCoupon.getContent();
      activity.getBinding().couponTitle.setText(content.getTitle());
      activity.getBinding().couponSubtitle.setText(content.getSubtitle());

      // When the description is null, setText is not called, and the view keeps whatever text it
      // had before.
      if (content.getDescription() != null) {
        // The description is parsed as HTML in legacy mode. LinkMovementMethod makes any links in
        // the parsed text clickable.
        activity.getBinding().couponDescription.setText(HtmlCompat.fromHtml(content.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        activity.getBinding().couponDescription.setMovementMethod(LinkMovementMethod.getInstance());
      }

      String dateRange = null;
      // Prefer the product image, otherwise fall back to the first merchant's image.
      ExternalImageReference productImage = content.getProductImage();
      // A product image whose url is null also falls through to the merchant image. couponImageUrl stays null
      // when neither image exists.
      if (productImage != null && (imageUrl = productImage.getUrl()) != null) {
        couponImageUrl = imageUrl;
      } else {
        List<MerchantCouponContent> merchants = content.getMerchants();
        if (merchants != null) {
          MerchantCouponContent merchant = merchants.isEmpty() ? null : merchants.get(0);
          if (merchant != null) {
            ExternalImageReference merchantImage = merchant.getImage();
            if (merchantImage != null) {
              couponImageUrl = merchantImage.getUrl();
            } else {
              couponImageUrl = null;
            }
          } else {
            couponImageUrl = null;
          }
        } else
          couponImageUrl = null;
      }

      // couponImageUrl may be null here. The same drawable resource is used as both the
      // placeholder and the error image, so failed and missing images look alike.
      Glide.with(activity).load(couponImageUrl).placeholder(2131231222)
          .error(2131231222).into(activity.getBinding().couponImage);

      DateTime activateableFrom = content.getActivateableFrom();
      TextView validityView = activity.getBinding().couponValidity;
      // The validity text is set only when both activateableFrom and activateableTo exist. For
      // example, a coupon with a start date but no end date leaves dateRange null, and the
      // validity view is cleared.
      if (activateableFrom != null) {
        DateTime activateableTo = content.getActivateableTo();
        if (activateableTo != null) {
          dateRange = DateRangeText.INSTANCE.formatDateRange(activateableFrom, activateableTo, activity);
        }
      }
      validityView.setText(dateRange);
    }
  }
}
