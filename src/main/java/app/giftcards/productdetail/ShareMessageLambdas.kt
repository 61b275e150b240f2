/*
 * Shared title block that shows the gift card sharing message title string, exposed as
 * shareMessageTitleLambda under a fixed key.
 */
package app.giftcards.productdetail

import de.belnoza.belnoza.R
import app.util2.i7_2

object ShareMessageLambdas {
    class ShareMessageTitleLambda : Function2<w0.k_2, Int, Unit> {
        override fun invoke(composer: w0.k_2, changed: Int) {
            // This block uses the 0xB mask, so changed 2 may take the early-exit path, while 3 or
            // 10 always emit the title.
            if ((changed and 0xB) == 2 && composer.s()) {
                composer.x()
            } else {
                i7_2.b(
                    c0.f1_2.z(R.string.gift_card_sharing_message_title, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
        }

        companion object {
            val instance = ShareMessageTitleLambda()
        }
    }

    val shareMessageTitleLambda =
        e1.a_2(385936733, ShareMessageTitleLambda.instance, false)
}
