package app.cards.models;

import android.widget.CompoundButton;

import app.alrelin.FilterState;

/**
 * Keeps the three filter buttons exclusive: checking Active reports ACTIVE, then unchecks All and
 * Inactive.
 */
public final class ActiveCouponsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CouponStateFilterModel owner;
    public final CouponStateFilterModel.CouponStateFilterHolder holder;

    public ActiveCouponsCheckedListener(CouponStateFilterModel couponStateFilterModel, CouponStateFilterModel.CouponStateFilterHolder couponStateFilterHolder) {
        this.owner = couponStateFilterModel;
        this.holder = couponStateFilterHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (this.owner == null) {
            o60.l_2.q("this$0");
            throw null;
        } else if (this.holder != null) {
            // An uncheck does nothing. So when a sibling listener unchecks this button, no second
            // state is reported.
            if (z) {
                n60.l_2<FilterState, z50.z_2> onStateChanged = this.owner.onStateChanged;
                if (onStateChanged != null) {
                    // ACTIVE is reported before the other buttons are unchecked; their listeners
                    // then see false and return.
                    onStateChanged.e(FilterState.ACTIVE);
                }
                this.holder.getAllRadioButton().setChecked(false);
                this.holder.getInactiveRadioButton().setChecked(false);
            }
        } else {
            o60.l_2.q("$this_with");
            throw null;
        }
    }
}
