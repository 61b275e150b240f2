package app.push2

import Bk.s_2
import app.card.content.CardContent
import common.monad.Option

object OfferAvailabilityFilter : Fk.n_2<Option<CardContent>, s_2<Option<CardContent>>> {
    @Throws
    override fun apply(offer: Option<CardContent>): s_2<Option<CardContent>> {
        // An empty option gives a null check result, which also ends as an empty option.
        return offer.value?.isActive() .let {
            when (it) {
                false -> s_2.g(offer)
                true -> s_2.g(Option.None)
                null -> s_2.g(Option.None)
            }
        }
    }
}
