/*
 * Shared content block that renders one funding source item state through FundingSourceItem with a
 * value built from 1.0f, exposed as itemLambda under a fixed key.
 */
package app.giftcards.productdetail

import app.payment.form.FundingSourceItemState

object ProductDetailLambdas {

    class ProductDetailItemStateLambda : Function3<FundingSourceItemState, w0.k_2, Int, Unit> {
        override fun invoke(itemState: FundingSourceItemState, composer: w0.k_2, changed: Int) {
            // There is no mask check here, so every invocation calls FundingSourceItem whatever
            // changed holds.
            FundingSourceItem(
                itemState,
                androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f),
                composer,
                0x38,
                0x0
            )
        }

        companion object {
            val instance = ProductDetailItemStateLambda()
        }
    }

    val itemLambda = e1.a_2(1464246135, ProductDetailItemStateLambda.instance, false)

}
