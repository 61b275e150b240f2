/*
 * Reports the owning model's coupon id value to its coupon callbacks on click; with no callbacks
 * set, the click does nothing.
 */
package app.quatevo;

import android.view.View;

import quatevo.CouponCallbacks;

public final class ConfirmClickListener implements View.OnClickListener {
    public final DalleNixEpoxyModel owner;

    public ConfirmClickListener(DalleNixEpoxyModel dalleNixEpoxyModel) {
        this.owner = dalleNixEpoxyModel;
    }

    @Override
    public final void onClick(View view) {
        DalleNixEpoxyModel dalleNixEpoxyModel = this.owner;
        CouponCallbacks couponCallbacks = dalleNixEpoxyModel.couponCallbacks;
        if (couponCallbacks != null) {
            couponCallbacks.onCouponSelected(dalleNixEpoxyModel.coupon.content.id.getValue());
        }
    }
}
