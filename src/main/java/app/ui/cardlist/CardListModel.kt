/*
 * The sealed class CardListModel lists each kind of row the card list can show: section headers,
 * featured offers, loyalty cards, passes, gift cards, loading and empty placeholders, banners,
 * sign-up and rating prompts, story bubbles and hints. Most variants only carry data and the
 * callbacks the list rows invoke. PassModel and GiftCardModel also compute search or label text
 * once, at construction. Data-class equality covers every constructor property, including function
 * values, which compare by reference.
 */
package app.ui.cardlist

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.asset.LocalizedText
import app.hint.HintState
import app.loyalty.LoyaltyCardPlus
import app.offer.model.Offer
import app.card.content.OfferBundle
import app.pass.Pass
import app.pass.PassPlus
import app.pass.PassType
import app.ui.drawable.DrawableSpec
import app.util.monad.Option
import app.util4.parseLocalDateTimeOrNull
import io.reactivex.Flowable
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Because the class is sealed, a when expression over CardListModel can be exhaustive without an
 * else branch, so adding a variant makes every such when handle it.
 */
sealed class CardListModel {
    data class SectionHeaderModel(
        @StringRes val title: Int
    ) : CardListModel()

    /**
     * A null onDismissed means the row cannot be dismissed, and FeaturedOfferEpoxyModel then hides
     * its dismiss button.
     */
    data class FeaturedOfferModel(
        val offerBundle: OfferBundle,
        val onClicked: (View) -> Unit,
        val onImpressed: () -> Unit,
        val onDismissed: (() -> Unit)?
    ) : CardListModel()

    data class CardModel(
        val entityId: Long,
        val loyaltyCardPlus: LoyaltyCardPlus,
        val label: String,
        val providerName: String,
        val isSelected: Boolean,
        val bgColor: Int,
        val fgColor: Int,
        val logoBanner: Drawable,
        val onClicked: (View) -> Unit,
        val onLongClicked: () -> Unit,
        val searchTerms: List<String>,
        val hasPlacedOffers: Boolean
    ) : CardListModel()

    data class PassModel(
        val pass: PassPlus,
        val isSelected: Boolean,
        val onClicked: (View) -> Unit,
        val onLongClicked: () -> Unit
    ) : CardListModel() {

        // Boarding passes show their first two primary fields; other passes show the first one,
        // as a full date when it parses as one. Falls back to the organization name.
        val displayText: String = (pass.syncedPass.data as Pass).run {
            if (primaryFields.isNotEmpty()) {
                StringBuilder().apply {
                    // A boarding pass with only one primary field falls through to the
                    // single-field branch and may be shown as a date.
                    if (primaryFields.size > 1 && passType == PassType.BOARDING_PASS) {
                        // For a boarding pass with primary fields "FRA" and "JFK", the text
                        // becomes "FRA - JFK".
                        append(primaryFields[0].formatValue())
                        append(" - ")
                        append(primaryFields[1].formatValue())
                    } else {
                        val date = parseLocalDateTimeOrNull(primaryFields[0].formatValue())
                        if (date != null) {
                            // The formatter is built with the default locale, so the same pass can
                            // read differently on devices set to different languages.
                            date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
                                .also { append(it) }
                        } else {
                            append(primaryFields[0].formatValue())
                        }
                    }
                    // Here isEmpty() is called on the StringBuilder. It catches primary fields
                    // whose formatted values are empty strings, which would otherwise leave a
                    // blank label.
                    if (isEmpty()) append(organizationName)
                }.toString()
            } else
                organizationName
        }

        /**
         * This must stay below displayText because property initializers run in declaration order,
         * and displayText would still be unset if read earlier. listOfNotNull drops any of the
         * pass's optional texts that are null.
         */
        val searchTerms: List<String> = (pass.syncedPass.data as Pass).let { passData ->
            listOfNotNull(
                displayText, passData.description, passData.logoText, passData.organizationName
            )
        }
    }

    data class GiftCardModel(
        val giftCardId: String,
        @ColorInt val primaryColor: Int,
        val denomination: String,
        val label: String,
        val productName: String,
        val logo: Flowable<Option<Bitmap>>,
        val isSelected: Boolean,
        val onClicked: (View) -> Unit,
        val onLongClicked: () -> Unit
    ) : CardListModel() {

        /**
         * Both values are non-null Strings, so this list always holds exactly two entries.
         */
        val labels: List<String> = listOfNotNull(label, productName)
    }

    /**
     * These objects are singletons, so each placeholder row is the same instance whenever it is
     * emitted.
     */
    object LoadingModel : CardListModel()
    object EmptyStateModel : CardListModel()

    data class PelreVexBanner(@StringRes val title: Int, @StringRes val description: Int, @ColorRes val image: Int, val onClick: () -> Unit) : CardListModel()

    data class SignUpModel(
        val entityId: Long,
        val providerName: String,
        val logo: DrawableSpec?,
        val selectedAction: () -> Unit,
        val dismissedAction: () -> Unit
    ) : CardListModel()

    data class AppRatingModel(
        val title: LocalizedText?,
        val onRatingSubmitted: (Int) -> Unit,
        val onRaterDismissed: Pair<Int, () -> Unit>
    ) : CardListModel()

    data class StoryBubbleListModel(
        val offers: List<Offer>
    ) : CardListModel()

    data class HintStateModel(
        val hintState: HintState
    ) : CardListModel()
}
