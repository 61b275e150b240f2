/*
 * A Check variant holding an optional string value and an optional Location.
 */
package card.barcode

data class NotAffixCoreCheck(
        val value: String?,
        val location: Location?
) : Check()
