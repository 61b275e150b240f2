/*
 * Models a card processing outcome as a closed set: either a successful result or a missing input
 * ID.
 */
package de.belnoza.services.card_processor.dtos

import de.belnoza.common.barcode.Barcode
import de.belnoza.common.data.WrappedProvider

sealed class ProcessingResult {

    data class Ok(
        val unexpectedInputHint: UnexpectedInputHint?,
        val provider: WrappedProvider,
        val barcode: Barcode,
        val barcodeId: FormattedNumber,
        val customerId: FormattedNumber?
    ) : ProcessingResult()

    /**
     * Singleton case with no data, so every instance is the same object.
     */
    object ErrorInputIdMissing : ProcessingResult()

}
