/*
 * Maps a possibly null barcode format onto the analytics card barcode format. The when lists every
 * named format, the Unknown subtype and null with no else branch. Because it is an expression, it
 * must stay exhaustive, so a format added to BarcodeFormat without a branch here fails compilation
 * instead of silently returning null.
 */
package de.belnoza.services.analytics.reporters.mixpanel.converter

import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface

fun BarcodeFormat?.toMixpanelBarcodeFormat(): MixpanelInterface.CardBarcodeFormat? =
        when (this) {
            BarcodeFormat.AZTEC -> MixpanelInterface.CardBarcodeFormat.AZTEC
            BarcodeFormat.CODE_128 -> MixpanelInterface.CardBarcodeFormat.CODE_128
            BarcodeFormat.CODE_39 -> MixpanelInterface.CardBarcodeFormat.CODE_39
            BarcodeFormat.CODE_93 -> MixpanelInterface.CardBarcodeFormat.CODE_93
            BarcodeFormat.DATA_MATRIX -> MixpanelInterface.CardBarcodeFormat.DATA_MATRIX
            BarcodeFormat.PDF_417 -> MixpanelInterface.CardBarcodeFormat.PDF_417
            BarcodeFormat.EAN_13 -> MixpanelInterface.CardBarcodeFormat.EAN_13
            BarcodeFormat.EAN_8 -> MixpanelInterface.CardBarcodeFormat.EAN_8
            BarcodeFormat.ITF -> MixpanelInterface.CardBarcodeFormat.ITF
            BarcodeFormat.QR_CODE -> MixpanelInterface.CardBarcodeFormat.QR_CODE
            BarcodeFormat.UPC_A -> MixpanelInterface.CardBarcodeFormat.UPC_A
            BarcodeFormat.UPC_E -> MixpanelInterface.CardBarcodeFormat.UPC_E
            BarcodeFormat.GS1_128 -> MixpanelInterface.CardBarcodeFormat.GS1_128
            BarcodeFormat.CODABAR -> MixpanelInterface.CardBarcodeFormat.CODABAR
            is BarcodeFormat.Unknown -> null
            // A null receiver gives null just as Unknown does, so the result cannot tell a missing
            // format from an unrecognised one.
            null -> null
        }
