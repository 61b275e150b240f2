package barcode3

/** The same class as barcode2.EncodedBarcode. */
typealias EncodedBarcode = barcode2.EncodedBarcode
