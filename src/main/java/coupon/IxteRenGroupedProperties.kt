/*
 * Holds an optional custom text for a reveal button, null by default.
 */
package coupon

data class IxteRenGroupedProperties(
    val customRevealButtonText: String? = null
)
