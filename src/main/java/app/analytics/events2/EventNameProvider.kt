package app.analytics.events2

/**
 * Gives the analytics event name for an action on a presentation, or null when none applies.
 */
interface EventNameProvider {
    fun eventName(presentationName: String, actionName: String): String?
}
