package app.cards.models;

import android.view.View;

/**
 * Clicking the row flips its check box and reports the new state to the owner's onCheckedChanged,
 * if one is set.
 */
public final class CouponCheckClickListener implements View.OnClickListener {
    public final CouponFilterCheckBoxModel.CouponFilterCheckBoxHolder itemHolder;
    public final CouponFilterCheckBoxModel adapter;
    public final CouponFilterCheckBoxModel.CouponFilterCheckBoxHolder holder;

    public CouponCheckClickListener(CouponFilterCheckBoxModel.CouponFilterCheckBoxHolder holder, CouponFilterCheckBoxModel adapter, CouponFilterCheckBoxModel.CouponFilterCheckBoxHolder itemHolder) {
        this.itemHolder = holder;
        this.adapter = adapter;
        this.holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        // All three captured values are checked first. A null one ends the click with an exception
        // before the box is flipped.
        if (this.itemHolder == null) {
            o60.l_2.q("$this_with");
            throw null;
        } else if (this.adapter == null) {
            o60.l_2.q("this$0");
            throw null;
        } else if (this.holder != null) {
            this.itemHolder.getCheckBox().setChecked(!this.itemHolder.getCheckBox().isChecked());
            n60.l_2<Boolean, z50.z_2> onCheckedChanged = this.adapter.onCheckedChanged;
            if (onCheckedChanged != null) {
                // The reported state is read from holder, the third constructor argument, while
                // the flip above acts on itemHolder, the first.
                onCheckedChanged.e(this.holder.getCheckBox().isChecked());
            }
        } else {
            o60.l_2.q("$holder");
            throw null;
        }
    }
}
