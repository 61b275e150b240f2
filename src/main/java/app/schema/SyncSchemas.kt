package app.schema

import app.model.HintInteraction
import app.model.Timestamp
import app.sync6.Codec
import org.json.JSONObject

/**
 * Sync codecs of the hint records kept per user (users/<userId>/hints/<hintId>/interactions).
 */
object SyncSchemas {

    @JvmField
    val hintInteraction: Codec<HintInteraction> = object : Codec<HintInteraction> {
        override fun contentType(): String = "application/x.belnoza.HintInteraction+json"

        override fun encode(value: HintInteraction): ByteArray {
            val json = JSONObject()
            json.put("interactions_count", value.interactionsCount)
            value.lastAcceptedSessionCount?.let { json.put("last_accepted_session_count", it) }
            value.lastAcceptedTimestamp?.let { json.put("last_accepted_timestamp", it.value) }
            value.lastDismissedSessionCount?.let { json.put("last_dismissed_session_count", it) }
            value.lastDismissedTimestamp?.let { json.put("last_dismissed_timestamp", it.value) }
            return json.toString().toByteArray()
        }

        override fun decode(content: ByteArray): HintInteraction {
            val json = JSONObject(String(content))
            return HintInteraction(
                interactionsCount = json.optLong("interactions_count", 0L),
                lastAcceptedSessionCount = if (json.has("last_accepted_session_count")) json.getLong("last_accepted_session_count") else null,
                lastAcceptedTimestamp = if (json.has("last_accepted_timestamp")) Timestamp(json.getLong("last_accepted_timestamp")) else null,
                lastDismissedSessionCount = if (json.has("last_dismissed_session_count")) json.getLong("last_dismissed_session_count") else null,
                lastDismissedTimestamp = if (json.has("last_dismissed_timestamp")) Timestamp(json.getLong("last_dismissed_timestamp")) else null,
                unknownFields = emptyMap()
            )
        }
    }
}
