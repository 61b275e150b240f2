/*
 * Holds the transformer for passbook content together with its barcode format, both taken from the
 * projection when the object is built.
 */
package passbook

import app.barcode2.PassbookContentProjection

import input.transform.InputTransformer

import mfa.setup.mapping.MfaFactorList

class PassbookContentDisplay(
    passbookContentProjection: PassbookContentProjection,
    factors: MfaFactorList
) {
    val details = InputTransformer(
            passbookContentProjection.transformations,
            factors
    )
    val format = passbookContentProjection.barcodeFormat
}
