package app.result

/** The scanned-number format hint; the same class as barcodescan.BadFormatError. */
typealias BadFormatError = barcodescan.BadFormatError
