/*
 * Models a JSON value of unknown shape as a closed set of cases: null, string, number kept as its
 * text, boolean, object map and array, with nullable contents.
 */
package app.schema

sealed class JsonValue {
    object NullValue : JsonValue()

    data class UnknownString(val value: String?) : JsonValue()

    data class UnknownNumber(val value: String?) : JsonValue()

    data class UnknownBoolean(val value: kotlin.Boolean) : JsonValue()

    data class UnknownObject(val entries: Map<String, JsonValue?>?) : JsonValue()

    data class UnknownArray(val entries: List<JsonValue?>?) : JsonValue()
}
