/*
 * On becoming checked, reports the INACTIVE filter to the model's optional onFilterSelected
 * callback and unchecks the holder's second and first radios; an uncheck event does nothing.
 */
package app.quatevo;

import android.widget.CompoundButton;

import app.coupon.CouponFilter;

import base.UnitValue;

import callbacks.ArgCallback;

public final class ExclusiveUncheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterCouponsModel.FilterCouponsHolder holder;

    public final FilterCouponsModel owner;

    public ExclusiveUncheckListener(FilterCouponsModel filterCouponsModel, FilterCouponsModel.FilterCouponsHolder filterCouponsHolder) {
        this.owner = filterCouponsModel;
        this.holder = filterCouponsHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z7) {
        if (z7){
            ArgCallback<CouponFilter, UnitValue> function1 = this.owner.onFilterSelected;
            if (function1 != null) {
            function1.invoke(CouponFilter.INACTIVE);
        }
            // Both radios are cleared after the callback runs, and even when no callback is set.
            this.holder.getRadioSecond().setChecked(false);
            this.holder.getRadioFirst().setChecked(false);
    }
    }
}
