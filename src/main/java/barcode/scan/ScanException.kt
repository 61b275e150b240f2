/*
 * An exception carrying only a message, with no cause or extra fields.
 */
package barcode.scan

class ScanException(message: String) : Exception(message)
