/*
 * Maps the checked button id of a coupon filter RadioGroup to a CouponState and passes it to the
 * owning model's state callback: active_coupons gives ACTIVE, all_coupons gives ALL and
 * inactive_coupons gives OTHERS.
 */
package app.cards.models;

import android.widget.RadioGroup;

import coupon.CouponState;
import de.belnoza.belnoza.R;

public final class CouponFilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final FilterCouponsModel owner;

    public CouponFilterRadioListener(FilterCouponsModel couponStateFilterModel) {
        this.owner = couponStateFilterModel;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (this.owner == null) {
            throw new NullPointerException("this$0");
        }
        // Read once per event. If there is no callback, or the id is outside the three, nothing is
        // sent; an example of such an id is the -1 RadioGroup passes when its selection is
        // cleared.
        kotlin.jvm.functions.Function1<CouponState, kotlin.Unit> onStateChanged = this.owner.getOnStateChanged();
        if (i != R.id.active_coupons) {
            if (i != R.id.all_coupons) {
                if (i == R.id.inactive_coupons && onStateChanged != null) {
                    onStateChanged.invoke(CouponState.OTHERS);
                }
            } else if (onStateChanged != null) {
                onStateChanged.invoke(CouponState.ALL);
            }
        } else if (onStateChanged != null) {
            onStateChanged.invoke(CouponState.ACTIVE);
        }
    }
}
