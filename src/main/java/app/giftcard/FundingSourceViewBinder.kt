/*
 * Applies a fixed FundingSourceItemState to whatever FundingSourceItemView it is invoked with, so
 * one instance can update any number of views.
 */
package app.giftcard

import app.payment.form.FundingSourceItemState
import app.payment.form.FundingSourceItemView
import kotlin.jvm.internal.Lambda

class FundingSourceViewBinder(val itemState: FundingSourceItemState) :
    Lambda<Unit>(1), Function1<FundingSourceItemView, Unit> {
    override fun invoke(view: FundingSourceItemView) {
        view.setFundingSourceItemState(itemState)
    }
}
