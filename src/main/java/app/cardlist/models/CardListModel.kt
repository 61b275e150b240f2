/*
 * Defines the sealed set of row kinds the card list can show, from headers, spacers and dividers
 * to loyalty cards, passes, gift cards, offers and banners. Each subtype carries the data and
 * callbacks its row needs. PassModel and GiftCardModel derive a title or search terms once when
 * constructed, so these values follow the pass or labels they were built from.
 */
package app.cardlist.models

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.card.content.CardContent
import app.cardlist2.DeleteAction
import app.cardlist2.FeaturedOfferAction
import app.cardlist2.FeaturedOfferClickAction
import app.cardlist2.FeaturedOfferImpressedAction
import app.loading.LoadResult
import app.offers.OfferBundle
import app.pass.Pass
import app.pass.PassPlus
import app.pass.PassType
import app.storefinder.lambda.StoreActionLambda
import app.util.parseLocalDateTime
import common.monad.Option
import priderel.LoyaltyCardPlus
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import com.google.android.gms.internal.contextmanager.s0_2

sealed class CardListModel {

    data class SectionHeaderModel(@StringRes val title: Int) : CardListModel()

    object SpacerModel : CardListModel()

    object DividerModel : CardListModel()

    /**
     * Being a data class, its equality includes the drawable and both lambdas, unlike
     * CardEpoxyModel, which compares only the plain values.
     */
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
      val hasPlacedOffers: Boolean,
    ) : CardListModel()

    data class SignUpModel(
      val entityId: Long,
      val providerName: String,
      val logo: Bitmap?,
      val selectedAction: StoreActionLambda,
      val dismissedAction: DeleteAction,
    ) : CardListModel()

    data class PassModel(
        val pass: PassPlus,
        val isSelected: Boolean,
        val onClicked: (View) -> Unit,
        val onLongClicked: () -> Unit,
    ) : CardListModel() {
        /**
         * The title is the organization name when the pass has no primary fields; otherwise it is
         * built from the first one or two primary fields, falling back to the organization name if
         * that yields an empty string.
         */
        val title: String = run {
            val syncedPass = pass.syncedPass
            val pass = syncedPass.data as Pass

            val hasPrimaryFields = pass.primaryFields.isNotEmpty()

            val providerName = pass.organizationName
            val label = when {
                hasPrimaryFields -> {
                    val builder = StringBuilder()
                    val primaryFields = pass.primaryFields

                    // Appends a localized full date when the first field's s0_2.b value parses
                    // with parseLocalDateTime, and the raw s0_2.b value otherwise.
                    fun appendTitleComplex() {
                        s0_2.b(primaryFields[0])?.let(::parseLocalDateTime)?.let {
                            builder.append(it.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)))
                        } ?: run {
                            builder.append(s0_2.b(primaryFields[0]))
                        }
                    }

                    // Only boarding passes use two fields, joined as "A - B" when s0_2.b yields A
                    // and B; any other pass type with several fields still uses just the first.
                    fun appendTitleAdvanced() {
                        if (pass.passType == PassType.BOARDING_PASS) {
                            builder.append(s0_2.b(primaryFields[0]))
                            builder.append(" - ")
                            builder.append(s0_2.b(primaryFields[1]))
                        } else {
                            appendTitleComplex()
                        }
                    }

                    // With exactly one primary field this branch is skipped, so index 1 is read
                    // only when at least two fields exist.
                    if (primaryFields.size > 1) {
                        appendTitleAdvanced()
                    } else {
                        appendTitleComplex()
                    }

                    // Covers a primary field whose value appends nothing.
                    if (builder.isEmpty()) builder.append(providerName)

                    builder.toString()
                }
                else -> providerName
            }
            label
        }

        /**
         * Computed once from the title and the pass's description, logo text and organization
         * name.
         */
        val searchTerms: ArrayList<String> = (pass.syncedPass.data as Pass).let {
            arrayListOf(title, it.description, it.logoText, it.organizationName)
        }
    }

    data class FeaturedOfferModel(
        val offerBundle: OfferBundle,
        val onClicked: FeaturedOfferClickAction,
        val onImpressed: FeaturedOfferImpressedAction,
        val onDismissed: FeaturedOfferAction,
    ) : CardListModel() {
        override fun toString(): String {
            return "FeaturedOfferModel(offerBundle=$offerBundle, onClicked=$onClicked, onImpressed=$onImpressed, onDismissed=$onDismissed)"
        }
    }

    data class StoryBubbleListModel(
        val offers: List<CardContent>,
    ) : CardListModel()

    /**
     * The logo type carries both the loading state and whether a bitmap is present.
     */
    data class GiftCardModel(
        val giftCardId: String,
        @ColorInt val primaryColor: Int,
        val denomination: String,
        val label: String,
        val productName: String,
        val logo: LoadResult<Option<Bitmap>>,
        val isSelected: Boolean,
        val onClicked: (View) -> Unit,
        val onLongClicked: () -> Unit,
    ) : CardListModel() {
        /**
         * Only label and productName are searchable; denomination is not included.
         */
        val searchTerms: ArrayList<String> = arrayListOf(
            label, productName
        )
    }

    /**
     * remainingDays is nullable, so the banner can be built without a day count.
     */
    data class RenviZaBanner(
        val remainingDays: Long?,
        val onClick: () -> Unit,
    ) : CardListModel()

    data class PelreVexBanner(
        @StringRes val title: Int,
        @StringRes val description: Int,
        @DrawableRes val image: Int,
        val onClick: () -> Unit,
    ) : CardListModel()

}
