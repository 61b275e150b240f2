/*
 * Converts RequestStructure objects to and from JSON objects holding the single key
 * request_structure, whose value is a list of CustomerSupportRequestCategory. The list adapter is
 * built once in the constructor and used for both directions. Unknown keys are skipped.
 */
package de.belnoza.belnoza.library.services.customer_support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Exposes generated adapter for request structure data class.
 */
class RequestStructureJsonAdapter(moshi: Moshi) : JsonAdapter<RequestStructure>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("request_structure")

  /**
   * The parameterized List type makes Moshi choose the element adapter for
   * CustomerSupportRequestCategory, instead of an adapter for a raw list.
   */
  private val listAdapter: JsonAdapter<List<CustomerSupportRequestCategory>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        CustomerSupportRequestCategory::class.java
      ), emptySet(), "requestStructure"
    )

  override fun fromJson(reader: JsonReader): RequestStructure {
    reader.beginObject()
    var requestStructure: List<CustomerSupportRequestCategory>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the list throws here, while an empty array is accepted as an empty list.
        0 -> requestStructure = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "requestStructure",
          "request_structure",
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
    // A missing request_structure key fails with a missing-property error, so the list is never
    // null.
    return RequestStructure(
      requestStructure ?: throw Util.missingProperty(
        "requestStructure",
        "request_structure",
        reader
      )
    )
  }

  /**
   * Null input throws, and the key is always written, even for an empty list.
   */
  override fun toJson(writer: JsonWriter, value_: RequestStructure?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request_structure")
    listAdapter.toJson(writer, value_.requestStructure)
    writer.endObject()
  }

  override fun toString(): String =
    "GeneratedJsonAdapter(RequestStructure)"
}
