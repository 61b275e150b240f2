/*
 * Wraps the list of campaigns found under the JSON key walkin_trackings.
 */
package de.belnoza.belnoza.library.communication.dto.walkin

import com.google.gson.annotations.SerializedName

data class WalkInTrackings(@SerializedName("walkin_trackings") val walkInTrackingCampaigns: List<WalkInTrackingCampaign>)
