/*
 * Takes a barcode content projection and builds a transform pipeline from its transformations and
 * the given input mapper. It exposes the projection's primary barcode format and its list of
 * additional formats.
 */
package barcode.content

import app.inputs.CoreInputMapper
import app.text.transform.TransformPipeline
import card.barcode.BarcodeContentProjection
import card.barcode.BarcodeFormat

/**
 * Barcode data with formatting information.
 */
class BarcodeContent(barcodeContentProjection: BarcodeContentProjection, inputMapper: CoreInputMapper) {
    val encoder = TransformPipeline(transformations = barcodeContentProjection.transformations,
        inputMapper = inputMapper)
    val primaryContent: BarcodeFormat = barcodeContentProjection.barcodeFormat
    val contents: List<BarcodeFormat> = barcodeContentProjection.additionalBarcodeFormats
}
