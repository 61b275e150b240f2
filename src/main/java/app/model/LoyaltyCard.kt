/*
 * Describes a loyalty card by the id, provider reference and type of its input, with an optional
 * barcode format, label, leading-zero flag and extra JSON fields. Equality compares all seven
 * properties, and hashing and text output are written by hand over the same set.
 */
package app.model

import app.schema.JsonValue

data class LoyaltyCard(
  val inputBarcodeFormat: BarcodeFormat? = null,
  val inputId: String,
  val inputProviderReference: SyncObjectReference,
  val inputType: LoyaltyCardInputType,
  val label: String? = null,
  val showLeadingZero: Boolean? = null,
  val unknownFields: Map<String, JsonValue> = emptyMap()
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoyaltyCard) return false
    if (inputBarcodeFormat != other.inputBarcodeFormat) return false
    if (inputId != other.inputId) return false
    if (inputProviderReference != other.inputProviderReference) return false
    if (inputType != other.inputType) return false
    if (label != other.label) return false
    if (showLeadingZero != other.showLeadingZero) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    // Hashes the barcode format's name rather than the format itself; a null format yields a null
    // name, whose hashCode is 0.
    var result = inputBarcodeFormat?.name.hashCode()
    result = 31 * result + inputId.hashCode()
    result = 31 * result + inputProviderReference.hashCode()
    // Likewise hashes the input type's value string, not the type object.
    result = 31 * result + inputType.value.hashCode()
    result = 31 * result + (label?.hashCode() ?: 0)
    result = 31 * result + (showLeadingZero?.hashCode() ?: 0)
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun toString(): String =
      "LoyaltyCard(input_barcode_format=$inputBarcodeFormat, input_id=$inputId," +
      " input_provider_reference=$inputProviderReference, input_type=$inputType," +
      " label=$label, show_leading_zero=$showLeadingZero, unknownFields=$unknownFields)"
}
