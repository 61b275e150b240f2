/*
 * Two keys ending in _seconds, notified before opened, built lazily once.
 */
package app.schema

import ei.q_2

val CooldownKeys by lazy {
    q_2.a_2.a(
        "cooldown_after_notified_seconds",
        "cooldown_after_opened_seconds",
    )
}
