/*
 * Declares the gift card operations: streaming the card list, optionally ordered, finding one card
 * by path, deleting by path and loading logos. Two calls have default implementations.
 * getDefaultGiftCards passes a null ordering mode. lookup returns an empty option for a null
 * reference without calling getLogo.
 */
package app.factory

import io.reactivex.rxjava3.core.Flowable

import app.model.AchievementReference
import de.belnoza.services.settings.CardListOrderingMode
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath

interface GiftCardService {

    object GiftCardServiceDefaults {
        @JvmStatic
        fun getDefaultGiftCards(service: GiftCardService): io.reactivex.rxjava3.core.Flowable<List<GiftCardPlus>> {
            return service.getGiftCardsOrdered(null)
        }
    }

    /**
     * In GiftCardServiceImpl a null mode means the ordering stored in settings is followed.
     */
    fun getGiftCardsOrdered(mode: CardListOrderingMode?): io.reactivex.rxjava3.core.Flowable<List<GiftCardPlus>>

    fun findGiftCard(path: ResourcePath): Flowable<Option<GiftCardPlus>>

    fun deleteGiftCard(giftCardIdentity: ResourcePath)

    /**
     * In GiftCardServiceImpl this is the shared stream, unsorted.
     */
    val all: Flowable<List<GiftCardPlus>>

    fun getLogo(logoIdentity: AchievementReference): Flowable<Option<*>>

    /** A gift card's logo (empty when it names none). */
    fun lookup(logoIdentity: AchievementReference?): Flowable<Option<*>> =
        if (logoIdentity == null) Flowable.just(Option.None) else getLogo(logoIdentity)
}
