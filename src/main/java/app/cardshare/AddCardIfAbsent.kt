/*
 * Turns the list of cards already stored for one provider into a retrieve result for a shared
 * card. A stored card whose inputId equals the shared one is reported as Existing. Otherwise a new
 * card is built from the shared data and added through the service's loyaltyCardService, and
 * ToSuccessMapper maps the added card to Success.
 */
package app.cardshare

import app.loyalty.LoyaltyCardPlus
import app.sync6.SyncedData
import b50.n_2
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import de.belnoza.belnoza.library.core.common.data.WrappedProvider
import app.model.BarcodeFormat
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.model.SyncObjectReference
import app.logging.Logger2
import w60.m_2
import x40.s_2

internal class AddCardIfAbsent(
        private val dto: SharedCardDto,
        private val provider: WrappedProvider,
        private val service: CardShareService
) : n_2<List<LoyaltyCardPlus>, s_2<RetrieveResult>> {

    override fun apply(t: List<LoyaltyCardPlus>): s_2<RetrieveResult> {
        // The match uses inputId alone. If several cards share it, the first in list order wins,
        // and an empty list always gives null.
        val existingCardOption = t.firstOrNull { it.loyaltyCard.value.inputId == dto.inputId }

        if (existingCardOption == null) {
            Logger2.d("CardShareService: Card does not exist, adding it")
            val cardService = service.loyaltyCardService
            // The new card gets a fresh path from newCardPath(), a reference to this provider's
            // resource path, and ShareInput as its input type. When formatName is null the card
            // gets no barcode format.
            return l50.n_2(cardService.addCard(SyncedData(
                    path = cardService.newCardPath(),
                    value = LoyaltyCard(
                            inputBarcodeFormat = dto.formatName?.let { formatName ->
                                BarcodeFormat.ALL_FORMATS
                                        .firstOrNull { m_2.H(it.name, formatName) }
                                        ?: run {
                                            // When formatName matches no entry of ALL_FORMATS
                                            // under m_2.H, this error is only logged and nothing
                                            // is thrown.
                                            Logger2.e(IllegalArgumentException(
                                                    "unexpected barcode format $formatName"),
                                                    "CardShareService: shared card has bad barcode format"
                                            )
                                            // The null lets the card still be added, just without
                                            // a barcode format.
                                            null
                                        }
                            },
                            inputId = dto.inputId,
                            showLeadingZero = dto.showLeadingZero,
                            providerReference = SyncObjectReference(provider.resourcePath.toPathString()),
                            inputType = LoyaltyCardInputType.ShareInput
                    )
            )), ToSuccessMapper.instance)
        } else {
            Logger2.v("CardShareService: existing card with same inputId and same provider: $existingCardOption")
            // Nothing is written here: the card that was found is returned unchanged inside
            // Existing.
            return s_2.g(RetrieveResult.Existing(existingCardOption))
        }
    }

}
