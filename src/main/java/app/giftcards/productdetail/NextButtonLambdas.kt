/*
 * Provides one shared content block that shows the next string resource as a button label, exposed
 * as nextButtonLambda under a fixed key.
 */
package app.giftcards.productdetail

import de.belnoza.belnoza.R
import ui.layout.y1_2
import app.util2.i7_2

object NextButtonLambdas {
    class NextButtonLambda : Function3<y1_2, w0.k_2, Int, Unit> {
        override fun invoke(
            buttonContent: y1_2,
            composer: w0.k_2,
            changed: Int
        ) {
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.x()
            } else {
                // Unlike the buy and sign-up labels, the string is passed straight through without
                // ButtonLabel.format.
                i7_2.b(
                    c0.f1_2.z(R.string.next, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
        }

        companion object {
            val instance = NextButtonLambda()
        }
    }

    val nextButtonLambda = e1.a_2(756615200, NextButtonLambda.instance, false)
}
