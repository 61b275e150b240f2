/*
 * Supplies two content blocks for the gift card product detail screen. One delegates to
 * GiftCardProductDetailScreen.showNoPaymentMethodHint and the other passes the buy string through
 * ButtonLabel.format. Both run the same 0x51 mask check before doing any work, keep one companion
 * instance each, and are wrapped with fixed keys in buyButtonLambda and emptyItemLambda.
 */
package app.giftcards.productdetail

import app.ui.compose.ButtonLabel
import de.belnoza.belnoza.R
import ui.layout.y1_2
import app.ui.pass.b_2
import app.util2.i7_2

object BuyButtonLambdas {
    class ProductDetailEmptyItemLambda : Function3<b_2, w0.k_2, Int, Unit> {
        override fun invoke(
            items: b_2,
            composer: w0.k_2,
            changed: Int
        ) {
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.x()
            } else {
                // A fixed changed of 0 is passed, so none of the incoming change bits reach the
                // hint.
                GiftCardProductDetailScreen.showNoPaymentMethodHint(
                    composer = composer,
                    changed = 0
                )
            }
        }

        companion object {
            val instance = ProductDetailEmptyItemLambda()
        }
    }

    class BuyButtonContentLambda : Function3<y1_2, w0.k_2, Int, Unit> {
        override fun invoke(
            buttonContent: y1_2,
            composer: w0.k_2,
            changed: Int
        ) {
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.x()
            } else {
                // Unlike the sign-up labels, this call passes w2.h_2(3) in the tenth slot and
                // 130558 as its last argument.
                i7_2.b(
                    ButtonLabel.format(c0.f1_2.z(R.string.buy, composer), composer, 0),
                    null, 0L, 0L, null, null, null, 0L, null, w2.h_2(3), 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 130558
                )
            }
        }

        companion object {
            val instance = BuyButtonContentLambda()
        }
    }

    val buyButtonLambda = e1.a_2(-258323437, BuyButtonContentLambda.instance, false)
    val emptyItemLambda = e1.a_2(1181177596, ProductDetailEmptyItemLambda.instance, false)
}
