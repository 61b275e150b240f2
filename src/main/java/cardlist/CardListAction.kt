/*
 * Defines the closed set of actions the card list can emit. They cover adding cards, opening
 * details of loyalty cards, gift cards, passes and offers, opening settings or a URL, choosing
 * card order, editing a card and starting sign-up. Detail actions hold their source view in a
 * WeakReference with a nullable type, so an action never keeps the view alive, and receivers must
 * handle a missing view.
 */
package cardlist

import android.view.View
import offer.open.OfferOpenSource
import app.loyalty.LoyaltyCardPlus
import app.pass.PassPlus
import app.settings4.CardListMode
import sync.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import app.model.GiftCard
import signup.SignUp
import ui.mvi.UiAction
import java.lang.ref.WeakReference

sealed class CardListAction : UiAction() {

  data object OpenCardAddProcess : CardListAction()

  data object OpenSelveVio : CardListAction()

  data class OpenCardDetails(val loyaltyCard: LoyaltyCardPlus, val view: WeakReference<View?>) : CardListAction()

  data class OpenGiftCardDetails(val giftCard: SyncedData<GiftCard>, val view: WeakReference<View?>) : CardListAction()

  data class OpenPassDetails(val pass: PassPlus, val view: WeakReference<View?>) : CardListAction()

  /**
   * When no source is given, the offer counts as opened from CARD_LIST_FEATURED_SECTION.
   */
  data class OpenOfferDetail(
    val offerIdentity: ResourcePath,
    val offerView: WeakReference<View?>,
    val source: OfferOpenSource = OfferOpenSource.CARD_LIST_FEATURED_SECTION
  ) : CardListAction()

  data object OpenNotificationSettings : CardListAction()

  data class OpenUrl(val url: String) : CardListAction()

  data class ShowCardOrderDialog(val cardListOrderingMode: CardListMode) : CardListAction()

  /**
   * Editing needs both identities, because a card is selected by its own path together with its
   * provider's path.
   */
  data class StartEditCard(val loyaltyCardIdentity: ResourcePath, val providerIdentity: ResourcePath) : CardListAction()

  data object OpenPelreVex : CardListAction()

  data class StartSignUp(val signUp: SignUp, val provider: ResourceProvider) : CardListAction()

}
