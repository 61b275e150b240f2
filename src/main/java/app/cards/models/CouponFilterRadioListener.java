package app.cards.models;

import android.widget.RadioGroup;

import app.alrelin.FilterState;
import de.belnoza.belnoza.R;

public final class CouponFilterRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final CouponStateFilterModel owner;

    public CouponFilterRadioListener(CouponStateFilterModel couponStateFilterModel) {
        this.owner = couponStateFilterModel;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The owner is checked before the id, so a null owner throws whatever id arrives.
        if (this.owner == null) {
            o60.l_2.q("this$0");
            throw null;
        }
        n60.l_2<FilterState, z50.z_2> onStateChanged = this.owner.onStateChanged;
        // Maps the checked button id to a filter state. Any other id, including -1 when the group
        // is cleared, reports nothing.
        if (i != R.id_2.active_coupons) {
            if (i != R.id_2.all_coupons) {
                if (i == R.id_2.inactive_coupons && onStateChanged != null) {
                    onStateChanged.e(FilterState.INACTIVE);
                }
            } else if (onStateChanged != null) {
                onStateChanged.e(FilterState.ALL);
            }
        } else if (onStateChanged != null) {
            onStateChanged.e(FilterState.ACTIVE);
        }
    }
}
