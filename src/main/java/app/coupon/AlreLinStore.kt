/*
 * Keeps one timestamp per loyalty card in the private preferences file "card_linked_coupon", keyed
 * by the card's sync path string; clear writes the current time and load reads that same key back.
 */
package app.coupon

import android.content.Context
import priderel.LoyaltyCardPlus

internal class AlreLinStore(context: Context) : AlreLinStorage {

    private val linkTimes: D4.h_2 =
        D4.h_2.a(context.getSharedPreferences("card_linked_coupon", Context.MODE_PRIVATE))

    override fun load(card: LoyaltyCardPlus): Lk.J_2<*> {
        return fl.c_2.m(
            linkTimes.b(card.cardData.syncPath.asString())
                .e
                .d()
        ).w(Yk.a_2.b)
    }

    override fun clear(card: LoyaltyCardPlus) {
        linkTimes.b(card.cardData.syncPath.asString())
            .set(System.currentTimeMillis())
    }
}
