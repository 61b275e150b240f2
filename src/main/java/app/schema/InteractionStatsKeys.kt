package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

object InteractionStatsKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    /**
     * last_accepted_ names precede last_dismissed_ ones; within each pair session_count sorts
     * before timestamp.
     */
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "interactions_count",
        "last_accepted_session_count",
        "last_accepted_timestamp",
        "last_dismissed_session_count",
        "last_dismissed_timestamp"
    )
}
