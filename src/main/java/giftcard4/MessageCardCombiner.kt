/*
 * Packs the payload, recipient target and message into a Triple. Only the message is wrapped, in
 * Option.Some; the nullable payload and card pass through as given.
 */
package giftcard4

import b50.g_2
import app.model.GiftCardRecipientTarget
import app.util.monad.Option

object MessageCardCombiner : g_2<Option<*>?, GiftCardRecipientTarget?, String, Any> {
    override fun a(payload: Option<*>?, card: GiftCardRecipientTarget?, message: String): Any {
        val state = Option.Some(message)
        return Triple(payload, card, state)
    }
}
