/*
 * Maps one argument by id. Id 0 turns a redemption possibility into display text, using string
 * resources for InStore and Online and the value it carries for Other. Any other id ignores the
 * argument and returns D_2 built from the context.
 */
package app.giftcard.ui

import android.content.Context
import R.D_2
import V.c0_2
import app.model.GiftCardRedemptionPossibility

class StatusTextMapper(
    private val id: Int,
    private val context: Any
) : (Any) -> Any {
    override fun invoke(p: Any): Any = when (id) {
        0 -> when (val possibility = p as GiftCardRedemptionPossibility) {
            GiftCardRedemptionPossibility.InStore -> (context as Context).getString(R.string.gc_detail_in_store_info)
            GiftCardRedemptionPossibility.Online -> (context as Context).getString(R.string.gc_detail_online_info)
            is GiftCardRedemptionPossibility.Other -> possibility.value
        }
        else -> D_2(context as c0_2)
    }
}
