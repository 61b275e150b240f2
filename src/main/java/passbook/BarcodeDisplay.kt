/*
 * Pairs a barcode with the transformer and mask used to show its id. The mask uses the id's own
 * formatting when it has one. Otherwise a default digit grouping is chosen from the barcode
 * format, but only when the id shares the barcode's transformations.
 */
package passbook

import app.barcode2.BarcodeContentProjection
import app.barcode2.BarcodeFormat
import app.barcode2.BarcodeIdProjection

import input.transform.InputTransformer

import mfa.setup.mapping.MaskFormatter
import mfa.setup.mapping.MfaFactorList

class BarcodeDisplay(
        idProjection: BarcodeIdProjection,
        val barcode: BarcodeContentProjection,
        factors: MfaFactorList
 ) {

    val details: InputTransformer = InputTransformer(
            idProjection.transformations, factors
    )
    val layout: MaskFormatter = run {
        val formatting = idProjection.formatting
        MaskFormatter(
                when {
                    formatting != null -> formatting
                    // Default digit grouping only when the id uses the barcode's own transformations
                    idProjection.transformations != barcode.transformations -> null
                    barcode.barcodeFormat == BarcodeFormat.EAN_13 -> mapOf(
                            1 to " "
                            ,4 to " "
                            ,7 to " "
                            ,10 to " "
                    )
                    barcode.barcodeFormat == BarcodeFormat.EAN_8 -> mapOf(
                            4 to " "
                    )
                    barcode.barcodeFormat == BarcodeFormat.UPC_A -> mapOf(
                            3 to " "
                            ,6 to " "
                            ,9 to " "
                    )
                    else -> null
                }
        )
    }
}
