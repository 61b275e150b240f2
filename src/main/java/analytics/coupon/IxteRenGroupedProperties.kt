/*
 * Property group holding an optional custom reveal button text, null unless given.
 */
package analytics.coupon

data class IxteRenGroupedProperties(
    val customRevealButtonText: String? = null
)
