/*
 * Maps a FundingCard's brand image, expiry date and masked card number into the types
 * FundingSourceItemView displays. Each function checks whether the funding state code is
 * FundingCardStateFatalExpired and varies its output on that: the icon gets alpha 51, the expiry
 * line switches string resource, and the number gets an explicit color instead of StyledText's
 * default.
 */
package app.funding2

import app.cards.FundingCard
import app.formatting.spaceCharacters
import app.imagery.ArgedString
import app.imagery.plainText
import app.model.FundingCardStateCode
import app.tint.DrawableSource

internal fun FundingCard.FundingCard.toDrawableWithTransparency(): DrawableWithTransparency {
  val (isFundingCardExpired, cardBrandBitmap) =
      if (fundingSource.funding.state.code == FundingCardStateCode.FundingCardStateFatalExpired) {
        true to cardBrand
      } else {
        false to cardBrand
      }

  return if (isFundingCardExpired) {
    // 51 of 255 is about 20% opacity; the other branch keeps DrawableWithTransparency's default
    // transparency.
    DrawableWithTransparency(DrawableSource.RoundedBitmap(cardBrandBitmap), 51)
  } else {
    DrawableWithTransparency(DrawableSource.RoundedBitmap(cardBrandBitmap))
  }
}

internal fun FundingCard.FundingCard.toExpiryText(): StyledText {
  val (isFundingCardExpiredFatal, colorResId) =
      if (fundingSource.funding.state.code == FundingCardStateCode.FundingCardStateFatalExpired) {
        true to app.premium.R.color.unusual
      } else {
        false to app.premium.R.color.unusual
      }

  // Month and year are joined by a slash and passed as the single format argument of the chosen
  // string resource.
  return fundingSource.funding.expiryDate.run {
    StyledText(
        ArgedString.Resource(
            if (isFundingCardExpiredFatal) app.premium.R.string.bouncer_paywallPremiumParagraphBody
            else app.premium.R.string.bouncer_cardListExpiryDate,
            *arrayOf("$month/$year")),
        colorResId)
  }
}

internal fun FundingCard.FundingCard.toCardIcon(): StyledText {
  val (isFundingCardExpiredFatal, colorResId) =
      if (fundingSource.funding.state.code == FundingCardStateCode.FundingCardStateFatalExpired) {
        true to app.premium.R.color.unusual
      } else {
        false to null
      }

  return fundingSource.funding.maskedPan.run {
    if (isFundingCardExpiredFatal) {
      // colorResId is set whenever isFundingCardExpiredFatal is true, so the non-null assertion
      // holds on this branch.
      StyledText(plainText(spaceCharacters()), colorResId!!)
    } else {
      StyledText(plainText(spaceCharacters()))
    }
  }
}
