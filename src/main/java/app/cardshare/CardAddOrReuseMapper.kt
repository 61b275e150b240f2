/*
 * Decides what a fetched shared card becomes on this device. Given the cards already stored for
 * the card's provider, it either reuses a matching card or builds a new share-input card from the
 * shared data and stores it. The result is emitted as a single CardShareResult: Existing for a
 * match, or Success once the new card has been added. It therefore runs as a flatMap step after
 * the card list has been loaded.
 */
package app.cardshare

import app.loyalty.LoyaltyCardPlus
import app.model.BarcodeFormat
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.model.SyncObjectReference
import app.sync6.SyncedData
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/**
 * service supplies the loyalty card store, provider becomes the new card's provider reference, and
 * dto holds the shared values copied into the card.
 */
class CardAddOrReuseMapper(val service: CardShareServiceImpl,
                           val provider: ResourceProvider,
                           val dto: SharedCardDto
)
    : Function<List<LoyaltyCardPlus>, SingleSource<CardShareResult>> {

    override fun apply(allCards: List<LoyaltyCardPlus>): SingleSource<CardShareResult> {
        // Only inputId is compared, and the list holds cards of one provider, so an empty list or
        // a list with no equal inputId leads to adding a new card.
        return allCards.find { card -> card.loyaltyCard.data.inputId == dto.inputId }
                ?.let { existing ->
                    Timber.i("CardShareService: existing card with same inputId and same provider: $existing")
                    Single.just<CardShareResult>(CardShareResult.Existing(existing))
                }
                ?: run {
                    Timber.d("CardShareService: Card does not exist, adding it")
                    service.loyaltyCardService.run {
                        val path = newCardPath()
                        val card = LoyaltyCard(
                                inputId = dto.inputId,
                                inputType = LoyaltyCardInputType.ShareInput,
                                inputProviderReference = SyncObjectReference(provider.resourcePath.asString()),
                                showLeadingZero = dto.showLeadingZero,
                                inputBarcodeFormat = dto.formatName?.let { formatName ->
                                    BarcodeFormat.allFormats.find { barcodeFormat ->
                                        barcodeFormat.name.equals(formatName, ignoreCase = true)
                                    }
                                            ?: null.also {
                                                Timber.e(
                                                        IllegalArgumentException("unexpected barcode format $formatName"),
                                                        "CardShareService: shared card has bad barcode format")
                                            }
                                }
                        )
                        addCard(SyncedData(path, card)).map(CardToSuccessMapper)
                    }
                }
    }
}
