/*
 * Contract for reading the offer list stream, as a whole or by path, and for saving one offer.
 */
package offers

import io.reactivex.rxjava3.core.Flowable
import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath
import common.monad.Option

interface OfferStore {
    fun offersFor(path: ResourcePath): Flowable<Option<CardContent>>
    fun save(offer: CardContent)
    val all: Flowable<List<CardContent>>
}
