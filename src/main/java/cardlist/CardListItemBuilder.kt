/*
 * Turns one loyalty card, its logo bitmap, points state, selection flag and offer flag into a card
 * row model. Colours come from a pixel near the logo's corner, with a fixed foreground for some
 * predefined providers. Search terms and the displayed label are gathered from the card, its
 * provider and the points statement. The row's tap and long-press actions are wired to handlers
 * that call back into the same view model.
 */
package cardlist

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.contrast.ContrastTone
import app.loyalty.LoyaltyCardPlus
import app.model.LoyaltyCard
import points.PointsState
import app.ui.cardlist.CardListModel
import app.ui.logo.BitmapShapeDrawable
import app.util4.formatAmount
import dto.json.ResourceProvider
import io.reactivex.rxjava3.functions.Function4
import app.localization.pickLocalized

class CardListItemBuilder(private val card: LoyaltyCardPlus, private val viewModel: CardListViewModel) : Function4<Bitmap, PointsState, Boolean, Boolean, CardListModel.CardModel> {

    override fun apply(
        logo: Bitmap,
        pointsState: PointsState,
        isSelected: Boolean,
        hasPlacedOffers: Boolean
    ): CardListModel.CardModel {
        // The background colour is sampled from pixel (2, 2) of the logo and made fully opaque.
        // The logo must be at least 3 by 3 pixels, or getPixel throws.
        val backgroundColorWithForcedAlpha = logo
            .getPixel(2, 2)
            .let { ColorUtils.setAlphaComponent(it, 255) }
        // A readable foreground is picked against that background and is used unless a fixed
        // provider colour applies.
        val baseColorOnBackground =
            ContrastTone.ToneFactory.pickOnColor(backgroundColorWithForcedAlpha)
        // some predefined providers use a fixed brand color
        val providerColor = card.provider.let {
            when (it) {
                is ResourceProvider.PredefinedProvider -> {
                    // Only the listed resource names get a fixed colour. Any other predefined
                    // provider, and every custom provider, falls back to the contrast pick.
                    when (it.resourceName) {
                        "4" -> Color.parseColor("#fff200")
                        "7" -> Color.BLACK
                        "10" -> Color.parseColor("#ff5b02")
                        "30" -> Color.parseColor("#ff0000")
                        "42" -> Color.parseColor("#ffe001")
                        "53" -> Color.parseColor("#168a44")
                        "81" -> Color.parseColor("#bdd018")
                        "98" -> Color.WHITE
                        "155" -> Color.parseColor("#f7c8c9")
                        "366" -> Color.parseColor("#e2001a")
                        "285" -> Color.WHITE
                        "ff3e39dc-2bc0-4cc8-97c7-1660da18976c" -> Color.parseColor("#d7ac4b")
                        else -> null
                    }
                }
                is ResourceProvider.CustomProvider -> null
            }
        } ?: baseColorOnBackground.color

        // The Card List search matches against these terms: always the provider name, plus the
        // note and the label when not blank, plus a predefined provider's common terms.
        val searchTerms = listOf(card.provider.name)
            .toMutableList()
            .also {
                val note = card.note
                if (note.isNotBlank()) {
                    it.add(note)
                }
                // The card data is cast to LoyaltyCard here and again below, so data of another
                // type throws.
                val label = (card.loyaltyCard.data as LoyaltyCard).label
                if (label != null && label.isNotBlank()) {
                    it.add(label)
                }
                when (card.provider) {
                    is ResourceProvider.PredefinedProvider -> {
                        it.addAll(card.provider.providerData.commonSearchTerms)
                    }
                    else -> Unit
                }
            }

        // The row id is the hash of the card's path, so the same path always yields the same id
        // across rebuilds.
        val cardId = card.loyaltyCard.path.hashCode().toLong()
        // The label is chosen in this order: the card's own non-empty label; then, when points are
        // shown, the first balance formatted; then the first member level localized; and last the
        // provider fallback. For example, no label, no balances and one member level show that
        // level's localized name.
        val pointDisplay = (card.loyaltyCard.data as LoyaltyCard).label
            .let { if (it.isNullOrEmpty()) null else it }
            ?: pointsState.let { state ->
                when (state) {
                    is PointsState.ShowPoints -> {
                        state.syncedStatement.balances?.getOrNull(0)?.let { formatAmount(it) }
                            .let { if (it.isNullOrEmpty()) null else it }
                            ?: state.syncedStatement.memberLevels
                                ?.getOrNull(0)
                                ?.level
                                ?.let { pickLocalized(it) }
                                .let { if (it.isNullOrEmpty()) null else it }
                            ?: card.provider.let {
                                // Predefined providers fall back to an empty label, and custom
                                // providers fall back to their name.
                                when (it) {
                                    is ResourceProvider.PredefinedProvider -> ""
                                    is ResourceProvider.CustomProvider -> it.name
                                }
                            }
                    }
                    else -> card.provider.let {
                        when (it) {
                            is ResourceProvider.PredefinedProvider -> ""
                            is ResourceProvider.CustomProvider -> it.name
                        }
                    }
                }
            }
        // A tap goes to CardClickHandler, which opens details or toggles selection. A long press
        // always toggles selection via CardDetailsOpener. The logo drawable is told whether the
        // provider is custom.
        return CardListModel.CardModel(
            entityId = cardId,
            loyaltyCardPlus = card,
            label = pointDisplay,
            providerName = card.provider.name,
            isSelected = isSelected,
            bgColor = backgroundColorWithForcedAlpha,
            fgColor = providerColor,
            logoBanner = BitmapShapeDrawable(logo, card.provider is ResourceProvider.CustomProvider),
            onClicked = CardClickHandler(card, viewModel),
            onLongClicked = CardDetailsOpener(card, viewModel),
            searchTerms = searchTerms,
            hasPlacedOffers = hasPlacedOffers
        )
    }
}
