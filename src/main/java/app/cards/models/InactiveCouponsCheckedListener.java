/*
 * Turns the checking of the inactive-coupons button into a filter change: it sends
 * CouponState.OTHERS to the owning FilterCouponsModel's state callback, then unchecks the holder's
 * all and active radio buttons so that only this option stays selected. Unchecking it does
 * nothing.
 */
package app.cards.models;

import android.widget.CompoundButton;

import coupon.CouponState;

public final class InactiveCouponsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterCouponsModel owner;
    public final FilterCouponsModel.CouponStateFilterHolder holder;

    public InactiveCouponsCheckedListener(FilterCouponsModel couponStateFilterModel, FilterCouponsModel.CouponStateFilterHolder couponStateFilterHolder) {
        this.owner = couponStateFilterModel;
        this.holder = couponStateFilterHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.owner == null) {
            throw new NullPointerException("this$0");
        } else if (this.holder != null) {
            if (isChecked) {
                kotlin.jvm.functions.Function1<CouponState, kotlin.Unit> onStateChanged = this.owner.getOnStateChanged();
                // The callback may be absent; the other two buttons are unchecked either way.
                if (onStateChanged != null) {
                    onStateChanged.invoke(CouponState.OTHERS);
                }
                this.holder.getAllRadioButton().setChecked(false);
                this.holder.getActiveRadioButton().setChecked(false);
            }
        } else {
            throw new NullPointerException("$this_with");
        }
    }
}
