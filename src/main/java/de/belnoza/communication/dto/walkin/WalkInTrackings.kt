/*
 * Wraps the walk-in tracking campaigns in a single list inside one top-level object.
 */
package de.belnoza.communication.dto.walkin

import le.b_2

data class WalkInTrackings(
    @b_2("walkin_trackings")
    val walkInTrackingCampaigns: List<WalkInTrackingCampaign>
)
