/*
 * Forwards a long press on a funding source item to the optional long-click callback of the item
 * state, and always returns true so the press counts as consumed whether or not a callback is set.
 */
package app.payment.form;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FundingSourceLongClickListener implements View.OnLongClickListener {
    public final FundingSourceItemState itemState;

    public FundingSourceLongClickListener(FundingSourceItemState fundingSourceItemState) {
        this.itemState = fundingSourceItemState;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        FundingSourceItemState fundingSourceItemState = this.itemState;
        // A null state at press time fails with an uninitialized-property error instead of quietly
        // ignoring the press.
        if (fundingSourceItemState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("$fundingSourceItemState");
            throw null;
        }
        Function0<Unit> clickAction = fundingSourceItemState.getOnLongClick();
        // A missing callback is not an error; the press is still reported as handled.
        if (clickAction == null) {
            return true;
        }
        clickAction.invoke();
        return true;
    }
}
