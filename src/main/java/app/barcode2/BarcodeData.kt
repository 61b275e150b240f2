/*
 * Value holding a barcode's content string and its format. It is equal and hashed on both, so the
 * same content in two formats counts as two distinct values.
 */
package app.barcode2

class BarcodeData(val content: String, val format: BarcodeFormat) {
    override fun equals(other: Any?): Boolean = this === other || other is BarcodeData && content == other.content && format == other.format

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + format.hashCode()
        return result
    }

    override fun toString(): String = "BarcodeData(content=$content, format=$format)"
}
