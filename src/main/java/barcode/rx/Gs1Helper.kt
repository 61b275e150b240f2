/*
 * Wraps a leading "01" in parentheses, so "0195012345678903" becomes "(01)95012345678903"; any
 * other text is returned unchanged.
 */
package barcode.rx

class Gs1Helper {
    companion object {
        fun prefixGtin(value: String): String {
            return if (value.startsWith("01"))
                return "(01)${value.removePrefix("01")}"
            else
                value
        }
    }
}
