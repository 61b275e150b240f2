/*
 * Groups fifteen optional credential strings with extra JSON values. Every property defaults to
 * null or an empty map, so callers can name just the fields they hold, such as
 * PointsCredentials(email = e).
 */
package app.model

import offers.json.JsonValue

data class PointsCredentials(

    val barcode_content : String? = null,

    val barcode_id : String? = null,

    val birthday : String? = null,

    val cpf : String? = null,

    val creditcard : String? = null,

    val customer_id : String? = null,

    val email : String? = null,

    val first_name : String? = null,

    val last_name : String? = null,

    val password : String? = null,

    val phone_number : String? = null,

    val pin : String? = null,

    val postal_code : String? = null,

    val region : String? = null,

    val username : String? = null,

    val unknownFields: Map<String, JsonValue> = emptyMap()

)
