package analytics.events

import app.tracking.AnalyticsReporter

data class WalkinEvent(
    val fenceLatitude: Float,
    val fenceLongitude: Float,

    val storeHandle: String?,
    val walkInCampaignId: String?,
    val providerId: String,
    val providerName: String?,

    val stayDurationSeconds: Long,

    val fromAppStart: Boolean = false
) : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) {
        // Both coordinates are Float, so swapping latitude and longitude would compile. Eight
        // values are forwarded in constructor order.
        reporter.reportWalkin(fenceLatitude, fenceLongitude, storeHandle, walkInCampaignId, providerId, providerName, stayDurationSeconds, fromAppStart)
    }
}
