/*
 * Converts RequestStructure to and from a JSON object with one required key, request_structure,
 * whose array is handed whole to a list adapter for CustomerSupportRequestCategory.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RequestStructureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestStructure>() {
  private val options: JsonReader.Options = JsonReader.Options.of("request_structure")

  /**
   * Requested with a parameterised List type so Moshi supplies a list adapter, and each element is
   * then decoded by whatever adapter Moshi has for CustomerSupportRequestCategory.
   */
  private val listOfCustomerSupportRequestCategoryAdapter:
      JsonAdapter<List<CustomerSupportRequestCategory>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, CustomerSupportRequestCategory::class.java),
          emptySet(), "requestStructure")

  override fun toString(): String = "GeneratedJsonAdapter(RequestStructure)"

  override fun fromJson(reader: JsonReader): RequestStructure {
    var _requestStructure: List<CustomerSupportRequestCategory>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null array is rejected here, whereas an empty array yields an empty list and
        // passes.
        0 -> _requestStructure = listOfCustomerSupportRequestCategoryAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestStructure", "request_structure", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked after endObject, so a missing key is reported only once the whole object has been
    // consumed.
    return RequestStructure(_requestStructure ?: throw Util.missingProperty("requestStructure",
         "request_structure", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: RequestStructure?) {
    if (value == null) {
      throw NullPointerException("value was null")
    }
    writer.beginObject()
    writer.name("request_structure")
    listOfCustomerSupportRequestCategoryAdapter.toJson(writer, value.requestStructure)
    writer.endObject()
  }
}
