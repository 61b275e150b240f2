/*
 * Analytics event for a displayed engagement notification; addProperties writes the type label,
 * minutes since first and last app start, hour and weekday into the given JSON.
 */
package engagement.events

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class EngagementNotificationDisplayed(
    val notificationType: EngagementNotificationType,
    val minutesSinceFirstAppStart: Double?,
    val minutesSinceLastAppStart: Double?,
    val hourOfDay: Double,
    val dayOfWeek: DayOfWeekLabel?,
) : AnalyticsEvent("engagement notification displayed") {

    override fun addProperties(json: JSONObject): JSONObject =
        json.apply {
            put("notification type", notificationType.label)
            // Nullable values go through the Object overload of put, which removes the key when
            // the value is null.
            put("minutes since first app start", minutesSinceFirstAppStart)
            put("minutes since last app start", minutesSinceLastAppStart)
            put("hour of day", hourOfDay)
            put("day of week", dayOfWeek?.value)
        }
}
