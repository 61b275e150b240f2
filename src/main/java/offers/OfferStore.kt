package offers

import Lk.H_2
import Lk.j_2
import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath
import common.monad.Option

interface OfferStore {
    /**
     * Looks up one offer by its resource path within the offers from all.
     */
    fun offersFor(path: ResourcePath): H_2<Option<CardContent>>
    fun save(offer: CardContent)
    val all: j_2<List<CardContent>>
}
