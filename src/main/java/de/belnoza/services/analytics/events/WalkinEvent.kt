/*
 * Holds one walk-in's fence coordinates, store handle, campaign, provider, stay duration and
 * app-start flag, and forwards them to a Reporter in the constructor's order.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter

/**
 * ANALYTIC EVENT - A walk in event occurred
 */
data class WalkinEvent(
    val fenceLatitude: Float,
    val fenceLongitude: Float,
    val storeHandle: String,
    val walkInCampaignId: String,
    val providerId: String,
    val providerName: String,
    val stayDurationSeconds: Long,
    val fromAppStart: Boolean

) : AnalyticsEvent {
    /**
     * As a data class, two events with equal fields compare equal. copy can change any of the
     * eight values before reporting.
     */
    override fun report(reporter: Reporter) {
        reporter.reportWalkIn(
            fenceLatitude, fenceLongitude, storeHandle, walkInCampaignId, providerId, providerName, stayDurationSeconds,
            fromAppStart
        )
    }
}
