/*
 * Wraps a two-letter country code. Validation is a separate companion check that callers run
 * before construction, since the constructor itself accepts any string.
 */
package country

@JvmInline
value class CountryCode(val code: String) {

    companion object {
        fun validate(value: String) {
            if (!(value.length == 2)) {
                throw IllegalArgumentException("$value is no alpha 2 country code!")
            }
            // Digits fail isUpperCase, so a value such as "D1" is rejected here even though its
            // length is 2.
            if (!value.all { it.isUpperCase() }) {
                throw IllegalArgumentException("Code must be uppercase!")
            }
        }
    }

    override fun toString(): String {
        return "CountryCode(value=$code)"
    }
}
