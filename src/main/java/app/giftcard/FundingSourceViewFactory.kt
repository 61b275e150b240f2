/*
 * A singleton function that builds a separate FundingSourceItemView for each Context it gets,
 * passing null and two zeros as the other constructor arguments.
 */
package app.giftcard

import android.content.Context
import app.payment.form.FundingSourceItemView
import kotlin.jvm.internal.Lambda

object FundingSourceViewFactory : Lambda<FundingSourceItemView>(1),
    Function1<Context, FundingSourceItemView> {
    override fun invoke(context: Context): FundingSourceItemView =
        FundingSourceItemView(context, null, 0, 0)
}
