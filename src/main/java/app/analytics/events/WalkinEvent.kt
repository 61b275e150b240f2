/*
 * Reports one walk-in, made up of fence coordinates, store and campaign ids, provider, stay length
 * in seconds and an app-start flag, all forwarded in declared order.
 */
package app.analytics.events

import app.factories.EventReporter

/**
 * fromAppStart defaults to false, and the other seven values have no defaults.
 */
data class WalkinEvent(
    val fenceLatitude: Float,
    val fenceLongitude: Float,
    val storeHandle: String?,
    val walkInCampaignId: String?,
    val providerId: String,
    val providerName: String?,
    val stayDurationSeconds: Long,
    val fromAppStart: Boolean = false,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportWalkin(
            fenceLatitude,
            fenceLongitude,
            storeHandle,
            walkInCampaignId,
            providerId,
            providerName,
            stayDurationSeconds,
            fromAppStart,
        )
    }
}
