/*
 * A closed set of one-shot screen actions, each carrying what its handler needs; being sealed, a
 * `when` over them can be checked for completeness.
 */
package app.cardlist2

import android.view.View
import app.base.Action
import app.model.GiftCard
import app.pass.PassPlus
import app.settings2.CardListOrderingMode
import de.belnoza.syncclient.path.ResourcePath
import java.lang.ref.WeakReference
import priderel.LoyaltyCardPlus
import sync.SyncedData

sealed class ScreenAction : Action() {
    /**
     * Views are held weakly so that a pending action does not keep a detached view alive.
     */
    data class OpenCardDetails(val loyaltyCard: LoyaltyCardPlus, val view: WeakReference<View>) : ScreenAction()
    data class OpenGiftCardDetails(val giftCard: SyncedData<GiftCard>, val view: WeakReference<View>) : ScreenAction()
    /**
     * Carries only resource paths, not card objects, so the card and its provider are identified
     * by path.
     */
    data class StartEditCard(
        val loyaltyCardIdentity: ResourcePath,
        val providerIdentity: ResourcePath
    ) : ScreenAction()

    data class OpenPassDetails(val pass: PassPlus, val view: WeakReference<View>) : ScreenAction()
    data class ShowCardOrderDialog(val cardListOrderingMode: CardListOrderingMode) : ScreenAction()
    data object OpenCardAddProcess : ScreenAction()
    data object OpenSelveVio : ScreenAction()
    data object OpenPelreVex : ScreenAction()
    data object OpenRenviZa : ScreenAction()
    data object OpenNotificationSettings : ScreenAction()
    data class StartSignUp(val signUp: SignUp, val provider: GiftCardProviderModel) : ScreenAction()
    data class OpenOfferDetail(
        val offerIdentity: ResourcePath,
        val offerView: WeakReference<View>,
        val source: OfferDetailsTrigger
    ) : ScreenAction()

    /**
     * The url is nullable, so a handler must cope with a missing value.
     */
    data class OpenUrl(val url: String?): ScreenAction()
}
