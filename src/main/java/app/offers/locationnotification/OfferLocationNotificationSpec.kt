/*
 * Value type for one offer notification: id, content (only message is non-null) and three separate
 * cool-down durations.
 */
package app.offers.locationnotification

data class OfferLocationNotificationSpec(
    
    val id: Int,
    
    val title: String?,
    
    val message: String,
    
    val imageUrl: String?,
    val iconUrl: String?,
    
    val displayCoolDownMs: Long,
    
    val clickedCoolDownMs: Long,
    
    val clearedCoolDownMs: Long
)
