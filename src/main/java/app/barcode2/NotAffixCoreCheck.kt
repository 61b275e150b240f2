/*
 * Holds an optional string value and optional Location2 as a CoreCheck subtype.
 */
package app.barcode2

data class NotAffixCoreCheck(
    val value: String?,
    val location: Location2?
) : CoreCheck()
