package app.wear

import android.graphics.Bitmap
import app.analytics.NotificationSource
import app.deeplink.buildCardUriWithDefaults
import app.sync.resources.ResourceProvider
import app.wallet.WalletPass
import io.reactivex.rxjava3.functions.Function
import priderel.LoyaltyCardPlus

/**
 * Turns one provider logo into a wearable card. It runs again each time that card's logo source
 * emits.
 */
internal class CardLogoMapper(
    private val card: LoyaltyCardPlus,
    private val connector: WearConnector,
    private val position: Int,
) : Function<Bitmap, WalletPass.LoyaltyCard> {
    override fun apply(logo: Bitmap): WalletPass.LoyaltyCard {
        val uri = card.buildCardUriWithDefaults(notificationSource = NotificationSource.WATCH)
        val provider = card.provider
        // version is the card's position in the list, and the barcode goes through the connector's
        // shared writer.
        return WalletPass.LoyaltyCard(
            id = card.card.identity.path,
            version = position,
            updatedAtUrl = uri.toString(),
            issuer = provider.name,
            description = card.card.note.note,
            logo = logo,
            barcodeContent = card.barcodeId.raw,
            barcodeContentEncoded = connector.barcodeWriter.serialize(card.barcode),
            isCustomCard = provider is ResourceProvider.CustomProvider,
            barcodeContentSecondary = card.barcodeIdSecondary?.raw
        )
    }
}
