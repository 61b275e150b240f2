/*
 * Holds one location notification's content and its three cool-down periods in milliseconds;
 * createFence flattens it into string payload entries, and dwell rebuilds it field by field.
 */
package de.belnoza.services.offers.location_notification

data class OfferLocationNotificationSpec(val id: Int,
                                         val title: String,
                                         val message: String,
                                         val imageUrl: String,
                                         val logoUrl: String,
                                         val displayCoolDownMs: Long,
                                         val clickedCoolDownMs: Long,
                                         val clearedCoolDownMs: Long)
