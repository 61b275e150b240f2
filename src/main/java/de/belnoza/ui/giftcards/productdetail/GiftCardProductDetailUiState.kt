package de.belnoza.ui.giftcards.productdetail

import android.graphics.Bitmap
import app.asset.LocalizedText
import app.model.ColorScheme
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipientTarget
import app.model.GiftCardRedemptionPossibility
import app.model.Money
import app.model.Region2
import app.funding2.FundingCardModel
import funding2.FundingSource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import ui.mvi.UiState

/**
 * What the product detail screen shows: the sign-in and verification prompts, the product with
 * its purchase form, and the states of an order once it is placed.
 */
sealed class GiftCardProductDetailUiState : UiState() {
    /** onSignUp is null when sign-up is not offered. */
    data class NotLoggedIn(val onSignUp: (() -> Unit)?, val onLogin: () -> Unit) : GiftCardProductDetailUiState()

    data class EmailNotVerified(val onVerify: () -> Unit) : GiftCardProductDetailUiState()

    object Loading : GiftCardProductDetailUiState()

    object Processing : GiftCardProductDetailUiState()

    object Blank : GiftCardProductDetailUiState()

    /** The order waits for the 3-D Secure authentication at paymentActionUrl; onDone reports it finished. */
    data class ActionRequired(val paymentActionUrl: String, val onDone: () -> Unit) : GiftCardProductDetailUiState()

    /** retry: label string resource and its action. */
    data class OrderError(val retry: Pair<Int, () -> Unit>) : GiftCardProductDetailUiState()

    data class FundingError(val textRes: Int, val retry: Pair<Int, () -> Unit>) : GiftCardProductDetailUiState()

    enum class Field { FUNDING, TERMS, HINT, FUNDING_CARD_NUMBER, FUNDING_CARD_EXPIRY_DATE, FUNDING_CARD_HOLDER }

    data class Content(
        val name: String?,
        val logo: Bitmap?,
        val denomination: Money?,
        val redemptionRegions: ImmutableList<Region2>,
        val redemptionPossibilities: ImmutableList<GiftCardRedemptionPossibility>,
        val logoColorScheme: ColorScheme?,
        val interactableElementsColorScheme: ColorScheme?,
        val variantsSection: VariantsSection,
        val recipientSection: RecipientSection,
        val showTermsError: Boolean,
        val termsAccepted: MutableStateFlow<Boolean>,
        val fundingState: FundingState,
        val onBuyClicked: () -> Unit,
        val onTermsClicked: (() -> Unit)?,
        val onRedemptionInfoClicked: (() -> Unit)?,
    ) : GiftCardProductDetailUiState() {
        data class VariantsSection(
            val variants: List<GiftCardProductVariant>,
            val selected: GiftCardProductVariant,
            val onVariantChosen: (GiftCardProductVariant) -> Unit,
        )

        data class RecipientSection(
            val target: GiftCardRecipientTarget,
            val onTargetChosen: (GiftCardRecipientTarget) -> Unit,
            val message: MutableStateFlow<String>,
        )

        data class FundingState(
            val isMerchantOnlineRedeemable: Boolean,
            val cards: List<FundingSource.FundingCardPlus>,
            val selectedCard: FundingSource.FundingCardPlus?,
            val errors: Map<Field, LocalizedText>,
            val isProcessing: Boolean,
            val onCardChosen: (FundingSource.FundingCardPlus) -> Unit,
            /** The new card's form, used while no saved card is chosen. */
            val cardForm: MutableStateFlow<FundingCardModel>,
        )
    }
}
