/*
 * Brackets a leading "01" as "(01)"; any other string passes through unchanged.
 */
package barcode.scan

object Gs1Helper {

    fun ensureGs1Brackets(s: String) = when (s.startsWith("01")) {
        true -> "(01)" + s.removePrefix("01")
        false -> s
    }
}
