/*
 * Takes a customer ID projection and builds a transform pipeline from its transformations and the
 * input mapper. It passes the projection's formatting to a p0_2 instance.
 */
package barcode.content

import app.inputs.CoreInputMapper
import app.text.transform.TransformPipeline
import card.barcode.CustomerIdProjection
import com.google.android.gms.internal.measurement.p0_2

/**
 * Barcode data with formatting information.
 */
class BarcodeState(customerIdProjection: CustomerIdProjection, inputMapper: CoreInputMapper) {
    val encoder = TransformPipeline(customerIdProjection.transformations, inputMapper)
    val barcodeData: p0_2 = p0_2(customerIdProjection.formatting)
}
