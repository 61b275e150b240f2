package app.persistence

import org.json.JSONObject

/**
 * Stores a fence's payload map as one JSON object string; null values stay null.
 */
class PayloadCodec {
    fun decode(text: String?): Map<String, String?> {
        if (text == null) return emptyMap()
        val json = JSONObject(text)
        return json.keys().asSequence().associateWith { key -> if (json.isNull(key)) null else json.getString(key) }
    }

    fun encode(payload: Map<String, String?>): String =
        JSONObject().apply { payload.forEach { (key, value) -> put(key, value ?: JSONObject.NULL) } }.toString()
}
