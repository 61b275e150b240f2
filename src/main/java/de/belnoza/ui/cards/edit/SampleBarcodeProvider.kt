/*
 * Builds a preview barcode for a provider. It first picks a format from the provider, then renders
 * a fixed sample value in that format through BarcodeManager.
 */
package de.belnoza.ui.cards.edit

import de.belnoza.common.barcode.Barcode
import de.belnoza.common.data.WrappedProvider
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.LoyaltyCardProvider
import de.belnoza.services.barcode.BarcodeManager

import unnamed.bla

class SampleBarcodeProvider(private val barcodeManager: BarcodeManager) {

    fun getSampleBarcode(provider: WrappedProvider): Barcode {

        // A predefined provider's data is cast to LoyaltyCardProvider, and its default format is
        // used. A null default_barcode_format and every custom provider both fall back to
        // CODE_128, so either case renders "SampleText" as CODE_128. Any other WrappedProvider
        // subtype throws bla.
        val format = when (provider) {
            is WrappedProvider.PredefinedProvider -> (provider.provider.data as LoyaltyCardProvider).default_barcode_format ?: BarcodeFormat.CODE_128
            is WrappedProvider.CustomProvider -> BarcodeFormat.CODE_128
            else -> throw bla()
        }

        // Each format gets its own fixed sample, since symbologies differ in the content they
        // accept: numeric-only ones get digit strings and free-text ones get text or a URL. The
        // when is exhaustive with no else, so a new BarcodeFormat case needs a branch here. An
        // Unknown format is drawn as CODE_128.
        return when (format) {
            BarcodeFormat.AZTEC -> barcodeManager.generateBarcode("http://barcode-sample.example", format)
            BarcodeFormat.CODE_39 -> barcodeManager.generateBarcode("123456789", format)
            BarcodeFormat.CODE_93 -> barcodeManager.generateBarcode("123456789", format)
            BarcodeFormat.DATA_MATRIX -> barcodeManager.generateBarcode("http://barcode-sample.example", format)
            BarcodeFormat.PDF_417 -> barcodeManager.generateBarcode("SampleText", format)
            BarcodeFormat.EAN_13 -> barcodeManager.generateBarcode("1234567891231", format)
            BarcodeFormat.EAN_8 -> barcodeManager.generateBarcode("12345670", format)
            BarcodeFormat.ITF -> barcodeManager.generateBarcode("00001234567895", format)
            BarcodeFormat.QR_CODE -> barcodeManager.generateBarcode("http://barcode-sample.example", format)
            BarcodeFormat.UPC_A -> barcodeManager.generateBarcode("075678164125", format)
            BarcodeFormat.UPC_E -> barcodeManager.generateBarcode("12345670", format)
            BarcodeFormat.GS1_128 -> barcodeManager.generateBarcode("SampleText", format)
            BarcodeFormat.CODABAR -> barcodeManager.generateBarcode("A123456789B", format)
            BarcodeFormat.CODE_128 -> barcodeManager.generateBarcode("SampleText", format)
            is BarcodeFormat.Unknown -> barcodeManager.generateBarcode("SampleText", BarcodeFormat.CODE_128)
        }

    }

}
