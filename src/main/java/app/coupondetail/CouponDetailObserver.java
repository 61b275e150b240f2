package app.coupondetail;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import app.core.kotlin.collections.Collections3;
import app.imagery.DateRangeText;
import app.logging.Logger2;
import app.model.AlreLinUserCoupon;
import app.model.DateTime;
import app.model.ExternalImageReference;
import app.model.MerchantCouponContent;
import app.text.HtmlFormatter;

import de.belnoza.ui.cards.detail.coupons.detail.CardDetailCouponDetailActivity;
import de.belnoza.ui.cards.detail.coupons.detail.CouponDetailState;

import java.util.List;

/**
 * Renders each observed coupon detail state into the activity's views.
 */
public final class CouponDetailObserver implements Observer {
  public final CardDetailCouponDetailActivity activity;

  public CouponDetailObserver(CardDetailCouponDetailActivity cardDetailCouponDetailActivity) {
    this.activity = cardDetailCouponDetailActivity;
  }

  @Override
  public final void onChanged(Object obj) {
    String str;
    String imageUrl;

    CouponDetailState couponDetailState = (CouponDetailState) obj;
    int i = CardDetailCouponDetailActivity.DEFAULT_FLAG;
    final CardDetailCouponDetailActivity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // A missing coupon closes the screen with its exit transition. States that are neither missing
    // nor CouponState are ignored.
    if (Intrinsics.areEqual(couponDetailState, CouponDetailState.MissingCouponState.INSTANCE)) {
      activity.supportFinishAfterTransition();
    } else if (couponDetailState instanceof CouponDetailState.CouponState) {
      Intrinsics.checkNotNull(couponDetailState);
      final CouponDetailState.CouponState couponState = (CouponDetailState.CouponState) couponDetailState;
      Logger2.log("CardDetailCouponDetailActivity: rendering the coupon detail view");
      activity.getBinding().couponTitle.setText(couponState.coupon.value.data.content.title);
      TextView textView = activity.getBinding().couponSubtitle;
      String str2 = couponState.coupon.value.data.content.subtitle;
      textView.setText(str2);

      // The description is HTML. The link movement method makes its links respond to taps. When
      // the description is null, the view keeps its earlier text.
      if (couponState.coupon.value.data.content.description != null) {
        activity.getBinding().couponDescription.setText(HtmlFormatter.fromHtml(couponState.coupon.value.data.content.description));
        activity.getBinding().couponDescription.setMovementMethod(LinkMovementMethod.getInstance());
      }

      String dateRange = null;
      final AlreLinUserCoupon userCoupon = couponState.coupon.value.data;
      // Prefer the product image, otherwise fall back to the first merchant's image.
      ExternalImageReference productImage = userCoupon.content.productImage;
      // A product image whose url is null also falls through to the merchant image. str stays null
      // when neither image exists.
      if (productImage != null && (imageUrl = productImage.url) != null) {
        str = imageUrl;
      } else {
        List<MerchantCouponContent> merchants = userCoupon.content.merchants;
        if (merchants != null) {
          // Only the first merchant is consulted. An empty list yields null.
          MerchantCouponContent merchant = (MerchantCouponContent) Collections3.firstOrNull(merchants);
          if (merchant != null) {
            ExternalImageReference merchantImage = merchant.image;
            if (merchantImage != null) {
              str = merchantImage.url;
            } else {
              str = null;
            }
          } else {
            str = null;
          }
        } else
          str = null;
      }

      ((com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.b(activity).e(activity).m(str).g(2131231222))
          .f(2131231222)).C(activity.getBinding().couponImage);

      DateTime dateTime = userCoupon.content.activateableFrom;
      TextView textView2 = activity.getBinding().couponValidity;
      // Validity text appears only when both activateableFrom and activateableTo are set.
      // Otherwise the text is set to null, which clears any earlier range.
      if (dateTime != null) {
        DateTime dateTime2 = userCoupon.content.activateableTo;
        if (dateTime2 != null) {
          dateRange = DateRangeText.formatDateRange(dateTime, dateTime2, activity);
        }
      }
      textView2.setText(dateRange);
    }
  }
}
