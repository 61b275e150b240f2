package barcode3

/** The rendered barcode of a card; the same class as barcode2.Barcode. */
typealias Barcode = barcode2.Barcode
