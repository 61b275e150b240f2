/*
 * Holds the transformer and mask for a customer id. Unlike BarcodeDisplay, it uses the
 * projection's formatting as is, with no default grouping.
 */
package passbook

import app.barcode2.CustomerIdProjection

import input.transform.InputTransformer

import mfa.setup.mapping.MaskFormatter
import mfa.setup.mapping.MfaFactorList

class CustomerIdDisplay(
    customerIdProjection: CustomerIdProjection,
    factors: MfaFactorList
) {
    val details = InputTransformer(
            customerIdProjection.transformations,
            factors
    )
    val customerId = MaskFormatter(customerIdProjection.formatting)
}
