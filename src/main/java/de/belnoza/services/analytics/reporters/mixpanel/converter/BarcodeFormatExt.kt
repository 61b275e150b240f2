package de.belnoza.services.analytics.reporters.mixpanel.converter

import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r

/**
 * The receiver is nullable so a missing format can be passed in directly. Unknown formats and null
 * both give null without any report. There is no else branch, so a new BarcodeFormat case fails to
 * compile until it is mapped here.
 */
fun BarcodeFormat?.toMixpanelBarcodeFormat(): MixpanelInterfac0r.CardBarcodeFormat? =
        when (this) {
            BarcodeFormat.AZTEC -> MixpanelInterfac0r.CardBarcodeFormat.AZTEC
            BarcodeFormat.CODE_128 -> MixpanelInterfac0r.CardBarcodeFormat.CODE_128
            BarcodeFormat.CODE_39 -> MixpanelInterfac0r.CardBarcodeFormat.CODE_39
            BarcodeFormat.CODE_93 -> MixpanelInterfac0r.CardBarcodeFormat.CODE_93
            BarcodeFormat.DATA_MATRIX -> MixpanelInterfac0r.CardBarcodeFormat.DATA_MATRIX
            BarcodeFormat.PDF_417 -> MixpanelInterfac0r.CardBarcodeFormat.PDF_417
            BarcodeFormat.EAN_13 -> MixpanelInterfac0r.CardBarcodeFormat.EAN_13
            BarcodeFormat.EAN_8 -> MixpanelInterfac0r.CardBarcodeFormat.EAN_8
            BarcodeFormat.ITF -> MixpanelInterfac0r.CardBarcodeFormat.ITF
            BarcodeFormat.QR_CODE -> MixpanelInterfac0r.CardBarcodeFormat.QR_CODE
            BarcodeFormat.UPC_A -> MixpanelInterfac0r.CardBarcodeFormat.UPC_A
            BarcodeFormat.UPC_E -> MixpanelInterfac0r.CardBarcodeFormat.UPC_E
            BarcodeFormat.GS1_128 -> MixpanelInterfac0r.CardBarcodeFormat.GS1_128
            BarcodeFormat.CODABAR -> MixpanelInterfac0r.CardBarcodeFormat.CODABAR
            is BarcodeFormat.Unknown -> null
            null -> null
        }
