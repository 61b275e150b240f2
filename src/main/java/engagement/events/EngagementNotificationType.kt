/*
 * Engagement notification kinds, each carrying the label reported as its notification type.
 */
package engagement.events

enum class EngagementNotificationType(val label: String) {
    ACTIVATION_NOTIFICATION_FIRST_CARD_ADD("activation notification - first card add"),
    REACTIVATION_NOTIFICATION_INACTIVE_USER("reactivation notification - inactive user")
}
