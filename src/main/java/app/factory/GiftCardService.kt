package app.factory

import Lk.H_2
import Lk.M_2
import Lk.S_2
import app.model.AchievementReference
import app.settings2.CardListOrderingMode
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath

interface GiftCardService {

    object GiftCardServiceDefaults {
        /**
         * Static, so Java callers can use it without an instance.
         */
        @JvmStatic
        fun getDefaultGiftCards(service: GiftCardService): Bk.f_2<List<GiftCardPlus>> {
            // Passing null leaves the ordering to the implementation instead of fixing a mode.
            return service.getGiftCardsOrdered(null)
        }
    }

    fun getGiftCardsOrdered(mode: CardListOrderingMode?): Bk.f_2<List<GiftCardPlus>>

    fun findGiftCard(path: ResourcePath): H_2<List<GiftCardPlus>, Option<GiftCardPlus>>

    fun deleteGiftCard(giftCardIdentity: ResourcePath)

    val all: S_2<List<GiftCardPlus>>

    fun getLogo(logoIdentity: AchievementReference): M_2<Option<*>>
}
