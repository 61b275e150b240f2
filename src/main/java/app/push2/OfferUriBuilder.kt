/*
 * Turns an optional offer into an optional deep link string built from the offer's key; an absent
 * offer gives Option.None.
 */
package app.push2

import android.net.Uri
import app.card.content.CardContent
import common.monad.Option
import offerkeys.key

object OfferUriBuilder : io.reactivex.rxjava3.functions.Function<Option<CardContent>, Option<String>> {
    @Throws
    override fun apply(offer: Option<CardContent>): Option<String> {
        return offer.value?.let {
            // The path is /offers/ followed by the key, and every link gets the query parameter
            // source=notification.
            val path = String.format("/offers/%s", it.key)
            val builder = Uri.Builder()
            builder.scheme("cardwallet")
            builder.authority("app.cardwallet.example")
            builder.path(path)
            builder.appendQueryParameter("source", "notification")
            val uri = builder.build()

            Option.Some<String>(uri.toString())
        } ?: Option.None

    }
}
