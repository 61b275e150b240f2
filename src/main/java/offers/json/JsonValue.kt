/*
 * Models a JSON value as one of a closed set of cases: null, number, boolean, string, object or
 * array.
 */
package offers.json

sealed class JsonValue {
  internal object JsonNull : JsonValue()

  /**
   * Numbers keep their text form as a String, which may be null.
   */
  internal data class UnknownNumber(
    val value: String?,
  ) : JsonValue()

  internal data class UnknownBoolean(
    val value: Boolean,
  ) : JsonValue()

  internal data class UnknownString(
    val value: String?,
  ) : JsonValue()

  /**
   * Object and array entries hold further JsonValue cases, so nested trees are represented, and
   * the entries may be null.
   */
  internal data class UnknownObject(
    val entries: Map<String, JsonValue>?,
  ) : JsonValue()

  internal data class UnknownArray(
    val entries: List<JsonValue>?,
  ) : JsonValue()
}
