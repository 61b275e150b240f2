/*
 * Builds a FundingSourceItemView for the given Context, passing null and zeros for the remaining
 * constructor arguments; the shared instance is made with arity 1.
 */
package app.giftcard.ui

import android.content.Context
import app.funding2.FundingSourceItemView

class ContextViewFactory(arity: Int) : sl.n_2<FundingSourceItemView>(arity), rl.l_2<Context, FundingSourceItemView> {
    override fun f(context: Context): FundingSourceItemView {
        return FundingSourceItemView(context, null, 0, 0)
    }

    companion object {
        @JvmField
        val instance: ContextViewFactory = ContextViewFactory(1)
    }
}
