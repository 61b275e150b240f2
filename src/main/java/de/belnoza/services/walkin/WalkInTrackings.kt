/*
 * Holds the walk-in tracking campaigns Gson reads from the walkin_trackings key.
 */
package de.belnoza.services.walkin

import com.google.gson.annotations.SerializedName

data class WalkInTrackings(
    @SerializedName("walkin_trackings") val walkInTrackingCampaigns: List<WalkInTrackingCampaign>
)
