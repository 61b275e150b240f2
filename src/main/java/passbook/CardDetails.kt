/*
 * Holds the transformer for a barcode's content together with its main and additional barcode
 * formats, all taken from the projection at construction.
 */
package passbook

import app.barcode2.BarcodeContentProjection

import input.transform.InputTransformer

import mfa.setup.mapping.MfaFactorList

class CardDetails(
    projection: BarcodeContentProjection,
    factors: MfaFactorList
) {
    val details = InputTransformer(projection.transformations, factors)
    val format = projection.barcodeFormat
    val formats = projection.additionalBarcodeFormats
}
