/*
 * Maps a FundingCardPlus to the logo, expiry and holder-text pieces of a funding source row,
 * dimming each when the card state is FatalExpired.
 */
package app.payment.form

import androidx.compose.ui.platform.y2_2
import app.asset.LocalizedText
import app.asset.plainText
import app.ui.drawable.DrawableSpec
import de.belnoza.belnoza.R
import funding2.FundingSource
import app.model.FundingCardStateCode

fun FundingSource.FundingCardPlus.toCardLogoState(): DrawableWithTransparency = when {
    // Expired cards get alpha 0.2 × 255 = 51, and rem 256 leaves it at 51; other cards take the
    // default transparency. Both branches throw if fundingCardBitmap is null.
    fundingCard.data.state.value == FundingCardStateCode.FatalExpired ->
        DrawableWithTransparency(
            DrawableSpec.RoundedBitmap(fundingCardBitmap!!), 0.2f.times(
                255
            ).rem(256).toInt()
        )
    else -> DrawableWithTransparency(DrawableSpec.RoundedBitmap(fundingCardBitmap!!))
}

fun FundingSource.FundingCardPlus.toExpiryDateState(): StyledText = when {
    // Both branches format the expiry as month/year in the weak color; only the string resource
    // differs for expired cards.
    fundingCard.data.state.value == FundingCardStateCode.FatalExpired ->
        StyledText(
            LocalizedText.ResourceText(
                R.string.acquiring_method_card_expiry_date_expired,
                "${fundingCard.data.expiryDate.month}/${fundingCard.data.expiryDate.year}"
            ), R.color.color_text_weak
        )
    else -> StyledText(
        LocalizedText.ResourceText(
            R.string.acquiring_method_card_expiry_date,
            "${fundingCard.data.expiryDate.month}/${fundingCard.data.expiryDate.year}"
        ), R.color.color_text_weak
    )
}

fun FundingSource.FundingCardPlus.toCardHolderTextState(): StyledText = when {
    // Expired cards get the weak color; other cards use StyledText's default strong color.
    fundingCard.data.state.value == FundingCardStateCode.FatalExpired ->
        StyledText(
            y2_2.h(fundingCard.data.maskedPan).plainText(),
            R.color.color_text_weak
        )
    else -> StyledText(y2_2.h(fundingCard.data.maskedPan).plainText())
}
