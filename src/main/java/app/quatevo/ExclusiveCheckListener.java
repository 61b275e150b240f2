/*
 * Reacts only when its button becomes checked: it reports the ALL filter to the model's optional
 * onFilterSelected callback, then unchecks the holder's first and third radios.
 */
package app.quatevo;

import android.widget.CompoundButton;

import app.coupon.CouponFilter;

import base.UnitValue;

import callbacks.ArgCallback;

public final class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterCouponsModel.FilterCouponsHolder holder;

    public final FilterCouponsModel owner;

    public ExclusiveCheckListener(FilterCouponsModel filterCouponsModel, FilterCouponsModel.FilterCouponsHolder filterCouponsHolder) {
        this.owner = filterCouponsModel;
        this.holder = filterCouponsHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z7) {
        FilterCouponsModel filterCouponsModel = this.owner;
        FilterCouponsModel.FilterCouponsHolder filterCouponsHolder = this.holder;
        // An uncheck event is ignored, so clearing this button from elsewhere reports no filter.
        if (z7){
            ArgCallback<CouponFilter, UnitValue> function1 = filterCouponsModel.onFilterSelected;
            if (function1 != null) {
            function1.invoke(CouponFilter.ALL);
            }

                        // Both radios are cleared after the filter is reported, and even when no
                        // callback is set.
                        filterCouponsHolder.getRadioThird().setChecked(false);
                        filterCouponsHolder.getRadioFirst().setChecked(false);
                    }

    }
}
