/*
 * Holds one hint as nullable parts (action, content, placement, style, targeting, type, priority
 * and others) plus a map of extra JSON values.
 */
package app.model

import app.schema.JsonValue

data class Hint(
    val action: HintAction?,
    val analytics: HintAnalytics?,
    val content: HintContent?,
    val placement: HintPlacement?,
    val priority: Long?,
    val snoozePeriod: HintSnoozePeriod?,
    val style: HintStyle?,
    val targeting: HintTargeting?,
    val type: HintType?,
    val unknownFields: Map<String, JsonValue>?,
) {
    override fun toString(): String {
        // Labels snoozePeriod as snooze_period, unlike the other labels, which match their
        // property names.
        return "Hint(action=$action, analytics=$analytics, content=$content, placement=$placement" +
            ", priority=$priority, snooze_period=$snoozePeriod, style=$style, targeting=$targeting" +
            ", type=$type, unknownFields=$unknownFields)"
    }
}
