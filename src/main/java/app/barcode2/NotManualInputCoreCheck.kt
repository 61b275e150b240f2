/*
 * CoreCheck with an optional parameter string that defaults to null.
 */
package app.barcode2

class NotManualInputCoreCheck(val parameter: String? = null) : CoreCheck() {
    override fun equals(other: Any?): Boolean = this === other || other is NotManualInputCoreCheck && parameter == other.parameter

    /**
     * The nullable hashCode extension returns 0 for null, so the default instance hashes to 0.
     */
    override fun hashCode(): Int = parameter.hashCode()

    override fun toString(): String = "NotManualInputCoreCheck(parameter=$parameter)"
}
