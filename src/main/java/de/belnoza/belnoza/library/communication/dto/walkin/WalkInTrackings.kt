package de.belnoza.belnoza.library.communication.dto.walkin

import dg.b_2

/**
 * The property name differs from the "walkin_trackings" string. The list has no default, unlike
 * the lists in TargetingConfig.
 */
data class WalkInTrackings(@b_2("walkin_trackings") val walkInTrackingCampaigns: List<WalkInTrackingCampaign>)
