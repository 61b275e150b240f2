/*
 * Holds a stored loyalty card together with its provider, usage profile, note text and barcode
 * data. As a data class, it gets equality and hashing from all nine properties, so the emitted
 * value changes whenever any of them changes.
 */
package priderel

import app.model.LoyaltyCard
import app.sync.resources.ResourceProvider
import app.usage.UsageProfile
import barcode3.Barcode
import barcodescan.BadFormatError
import barcodescan.FormattedNumber
import de.belnoza.syncclient.path.ResourcePath
import sync.SyncedData

/**
 * Simple container class with the content of a {@link LoyaltyCard} plus the converted data
 */
data class LoyaltyCardPlus(
    val cardData: SyncedData<LoyaltyCard>,
    val provider: ResourceProvider,
    val path: ResourcePath?,
    val usageProfile: UsageProfile,
    val note: String,
    val cardType: BadFormatError?,
    val barcode: Barcode,
    val barcodeId: FormattedNumber,
    val barcodeIdSecondary: FormattedNumber?,
) {
    /**
     * Shows only the provider name and barcode format, leaving out identifiers and note text.
     */
    override fun toString(): String = "LoyaltyCardPlus(${provider.name}: ${barcode.format})"
}
