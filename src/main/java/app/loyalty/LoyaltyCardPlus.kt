package app.loyalty

import app.model.LoyaltyCard
import app.result.BadFormatError
import app.result.FormattedNumber
import app.sync6.SyncedData
import app.usage.UsageProfile
import barcode2.Barcode
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider

/**
 * A loyalty card stored by the user together with its provider, usage profile, note and barcode.
 */
data class LoyaltyCardPlus(
    val loyaltyCard: SyncedData<LoyaltyCard>,
    /**
     * Identifies the type of card
     */
    val provider: ResourceProvider,
    val identity: ResourcePath?,
    /**
     * Tracks usage of this card by the user
     */
    val usageProfile: UsageProfile,
    /**
     * User defined note
     */
    val note: String,
    val category: BadFormatError?,
    val barcode: Barcode,
    val barcodeId: FormattedNumber,

    val secondaryBarcodeId: FormattedNumber?
) {
    /**
     * Only the provider name and barcode format are printed, so logging a card leaves out its
     * note, synced data and barcode ids.
     */
    override fun toString(): String {
        return "LoyaltyCardPlus(${provider.name}: ${barcode.format})"
    }
}
