/*
 * Creates the FundingSourceItemView hosted by FundingSourceItem, with no XML attributes and zero
 * for both the default style attribute and the style resource.
 */
package app.giftcards.productdetail

import android.content.Context
import app.payment.form.FundingSourceItemView

object FundingSourceItemViewFactory : (Context) -> FundingSourceItemView {
    override fun invoke(context: Context): FundingSourceItemView {
        return FundingSourceItemView(
            context = context,
            attrs = null,
            defStyleAttr = 0,
            defStyleRes = 0,
        )
    }
}
