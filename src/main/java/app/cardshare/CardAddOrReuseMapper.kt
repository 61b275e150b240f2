package app.cardshare

import Bk.s_2
import Fk.n_2
import app.model.AchievementReference
import app.model.BarcodeFormat
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import de.belnoza.belnoza.library.core.common.data.WrappedProvider
import priderel.LoyaltyCardPlus
import sync.SyncedData
import timber.log.Timber

class CardAddOrReuseMapper(val service: CardShareServiceImpl,
                           val provider: WrappedProvider,
                           val dto: SharedCardDto
)
    : n_2<List<LoyaltyCardPlus>, s_2<CardShareResult>> {

    /**
     * A stored card with the same inputId under this provider is returned as Existing. Opening the
     * same share twice therefore gives back the stored card instead of adding a copy.
     */
    override fun apply(allCards: List<LoyaltyCardPlus>): s_2<CardShareResult> {
        // find keeps the first match, so if several cards share the inputId, the first one in the
        // list wins.
        return allCards.find { card -> card.cardData.card.inputId == dto.inputId }
                ?.let { existing ->
                    Timber.i("CardShareService: existing card with same inputId and same provider: $existing")
                    s_2.g<CardShareResult>(CardShareResult.Existing(existing))
                }
                ?: run {
                    Timber.d("CardShareService: Card does not exist, adding it")
                    service.loyaltyCardService.run {
                        // A fresh path is created only when no matching card exists.
                        val path = newCardPath()
                        val card = LoyaltyCard(
                                inputId = dto.inputId,
                                inputType = LoyaltyCardInputType.Share,
                                inputProviderReference = AchievementReference(provider.path.asString()),
                                showLeadingZero = dto.showLeadingZero,
                                barcodeFormat = dto.formatName?.let { formatName ->
                                    BarcodeFormat.allFormats.value.find { barcodeFormat ->
                                        barcodeFormat.name.equals(formatName, ignoreCase = true)
                                    }
                                            ?: null.also {
                                                Timber.e(
                                                        IllegalArgumentException("unexpected barcode format $formatName"),
                                                        "CardShareService: shared card has bad barcode format")
                                            }
                                }
                        )
                        saveCard(SyncedData(path, card)).h(CardToSuccessMapper)
                    }
                }
    }
}
