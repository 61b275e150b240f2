/*
 * Contract for adding a check value to a string and for verifying and removing it.
 */
package checkdigit

interface CheckDigit {
    fun stripCheckDigit(s: String): String?
    fun addCheckDigit(s: String): String?
}
