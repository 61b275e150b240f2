/*
 * Exception type that carries only a message string.
 */
package barcode.rx

class ScanException(msg: String): Exception(msg)
