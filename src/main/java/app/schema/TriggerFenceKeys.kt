/*
 * Keys config, content and trigger_fences, passed lazily once and then cached.
 */
package app.schema

import ei.q_2

val TriggerFenceKeys by lazy {
    q_2.a_2.a(
        "config",
        "content",
        "trigger_fences",
    )
}
