package app.payment.form;

import android.view.View;

import n60.a_2;
import o60.l_2;
import z50.z_2;

public final class FundingSourceLongClickListener implements View.OnLongClickListener {
    public final FundingSourceItemState itemState;

    public FundingSourceLongClickListener(FundingSourceItemState fundingSourceItemState) {
        this.itemState = fundingSourceItemState;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        FundingSourceItemState fundingSourceItemState = this.itemState;
        if (fundingSourceItemState == null) {
            l_2.q("$fundingSourceItemState");
            throw null;
        }
        a_2<z_2> clickAction = fundingSourceItemState.onLongClick;
        if (clickAction == null) {
            return true;
        }
        clickAction.invoke();
        return true;
    }
}
