/*
 * On each click, toggles a coupon filter checkbox and reports a checked state to the adapter's
 * onCheckedChanged callback, if one is set. The toggle is applied to the checkbox in itemHolder,
 * while the reported value is read from the checkbox in holder; when both refer to one holder, the
 * reported value is the state just set.
 */
package app.cards.models;

import android.view.View;

public final class CouponCheckClickListener implements View.OnClickListener {
    public final CheckBoxModel.CouponFilterCheckBoxHolder itemHolder;
    public final CheckBoxModel adapter;
    public final CheckBoxModel.CouponFilterCheckBoxHolder holder;

    /**
     * The first argument is stored in itemHolder and the third in holder.
     */
    public CouponCheckClickListener(CheckBoxModel.CouponFilterCheckBoxHolder holder, CheckBoxModel adapter, CheckBoxModel.CouponFilterCheckBoxHolder itemHolder) {
        this.itemHolder = holder;
        this.adapter = adapter;
        this.holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.itemHolder == null) {
            throw new NullPointerException("$this_with");
        } else if (this.adapter == null) {
            throw new NullPointerException("this$0");
        } else if (this.holder != null) {
            this.itemHolder.getCheckBox().setChecked(!this.itemHolder.getCheckBox().isChecked());
            kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onCheckedChanged = this.adapter.getOnCheckedChanged();
            if (onCheckedChanged != null) {
                onCheckedChanged.invoke(this.holder.getCheckBox().isChecked());
            }
        } else {
            throw new NullPointerException("$holder");
        }
    }
}
