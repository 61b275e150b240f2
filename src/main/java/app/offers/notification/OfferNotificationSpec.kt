/*
 * Holds one offer notification's display content and its three cool-down spans in milliseconds.
 */
package app.offers.notification

data class OfferLocationNotificationSpec(
	val id: Int,
	val title: String?,
	val message: String,
	val imageUrl: String?,
	val iconUrl: String?,
	val displayCoolDownMs: Long,
	val clickedCoolDownMs: Long,
	val clearedCoolDownMs: Long,
)
