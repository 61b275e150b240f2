/*
 * Bundles a synced loyalty card record with its provider, usage profile, note, decoded barcode and
 * formatted numbers, so callers get everything about one card in a single value. The helper
 * functions read straight through to the synced record's data on each call and may return null.
 */
package de.belnoza.services.priderel

import de.belnoza.common.barcode.Barcode
import de.belnoza.common.data.WrappedProvider
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.services.card_processor.dtos.FormattedNumber
import de.belnoza.services.card_processor.dtos.UnexpectedInputHint
import de.belnoza.services.usage_tracking.UsageProfile
import de.belnoza.syncclient.data.SyncedData

data class LoyaltyCardPlus(
    val loyaltyCard: SyncedData<LoyaltyCard>,
    val provider: WrappedProvider,
    val usageProfile: UsageProfile,
    val note: String,
    val unexpectedInputHint: UnexpectedInputHint?,
    val barcode: Barcode,
    val barcodeId: FormattedNumber,
    val customerId: FormattedNumber?
) {
    /**
     * Overrides the data class default so that printing shows only the provider name and barcode
     * format, leaving out the note, numbers and card record. Equality and hashing still compare
     * every property.
     */
    override fun toString(): String {
        return "LoyaltyCardPlus(${provider.name}: ${barcode.format})"
    }

    fun inputId(): String? = loyaltyCard.data.input_id
    fun inputBarcodeFormat(): BarcodeFormat? = loyaltyCard.data.input_barcode_format
    fun inputType(): LoyaltyCardInputType? = loyaltyCard.data.input_type
    fun customLabel(): String? = loyaltyCard.data.label
}
