/*
 * Same as the V1 event, but the trigger goes to the reporter's onPermissionHintShownV3 call
 * instead.
 */
package analytics.events

import app.events.permission.PermissionRequestTrigger
import app.tracking.AnalyticsReporter

class PermissionHintShownEventV3(val permissionTrigger: PermissionRequestTrigger) : ReportableEvent {

    override fun report(reporter: AnalyticsReporter) {
        reporter.onPermissionHintShownV3(permissionTrigger)
    }
}
