package telemetry.metadata

/**
 * Holds a list of monitoring events; nothing here rejects an empty list.
 */
data class ApiTrackingRequest(
        @dg.b_2("events")
        val events: List<MonitoringEventData>
)
