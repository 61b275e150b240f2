/*
 * Lazily computes q_2.a_2.a once over three cooldown field names, each ending in _ms.
 */
package app.schema

import ei.q_2

val CooldownKeys by lazy {
    q_2.a_2.a(
        "cooldown_after_cleared_ms",
        "cooldown_after_clicked_ms",
        "cooldown_after_displayed_ms"
    )
}
