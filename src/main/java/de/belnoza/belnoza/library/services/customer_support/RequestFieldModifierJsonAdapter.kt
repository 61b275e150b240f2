/*
 * Converts RequestFieldModifier objects to and from JSON objects with the single key label,
 * reading the string through Moshi's String adapter.
 */
package de.belnoza.belnoza.library.services.customer_support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Exposes generated adapter for request field modifier.
 */
class RequestFieldModifierJsonAdapter(moshi: Moshi) : JsonAdapter<RequestFieldModifier>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "label")

  override fun fromJson(reader: JsonReader): RequestFieldModifier {
    reader.beginObject()
    var label: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicate label key overwrites the earlier value, and a JSON null throws instead of
        // being stored.
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "label",
          "label",
          reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If label never appeared, a missing-property error is thrown, so a modifier always carries a
    // string.
    return RequestFieldModifier(
      label ?: throw Util.missingProperty("label", "label", reader)
    )
  }

  /**
   * Null input throws, and the output is always exactly one key, label.
   */
  override fun toJson(writer: JsonWriter, value_: RequestFieldModifier?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }

  override fun toString(): String =
    "GeneratedJsonAdapter(RequestFieldModifier)"
}
