/*
 * Turns one card's provider logo into the watch's loyalty-card record, used as an RxJava mapping
 * function so each logo emission yields a full card. The position given at construction becomes
 * the record's sort key.
 */
package app.wear

import android.graphics.Bitmap
import app.deeplink2.CardDeepLinks
import dto.json.ResourceProvider
import app.wallet.WalletPass
import app.loyalty.LoyaltyCardPlus
import io.reactivex.rxjava3.functions.Function
import notifications.NotificationSource

internal class CardLogoMapper(
    private val card: LoyaltyCardPlus,
    private val connector: WearConnector,
    private val position: Int,
) : Function<Bitmap, WalletPass.LoyaltyCard> {
    override fun apply(logo: Bitmap): WalletPass.LoyaltyCard {
        val uri = CardDeepLinks.buildCardUri(card, NotificationSource.WATCH)
        val provider = card.provider
        // The deep link uses the watch as notification source, and customerId stays null when the
        // card has no secondary barcode.
        return WalletPass.LoyaltyCard(
            identity = card.loyaltyCard.path.asString(),
            sortKey = position,
            openOnPhoneIntentUri = uri.toString(),
            name = provider.name,
            description = card.note,
            logo = logo,
            barcodeId = card.barcodeId.raw,
            barcode = connector.barcodeWriter.serialize(card.barcode),
            isCustomStore = provider is ResourceProvider.CustomProvider,
            customerId = card.secondaryBarcodeId?.raw
        )
    }
}
