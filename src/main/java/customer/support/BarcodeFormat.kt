package customer.support

import com.squareup.moshi.Json

/**
 * The kind of input a support request form field asks for.
 */
enum class BarcodeFormat {
    @Json(name = "full_name") FULL_NAME,
    @Json(name = "address") ADDRESS,
    @Json(name = "text_field") TEXT_FIELD,
    @Json(name = "date") DATE,
    @Json(name = "text_box") TEXT_BOX,
    @Json(name = "phone_number") PHONE_NUMBER,
    @Json(name = "email") EMAIL,
}
