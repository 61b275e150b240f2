package app.model

import app.schema.JsonValue

/**
 *
 * @param birthday The birthday
 * @param cpf The cpf
 * @param creditcard The creditcard
 * @param email The email
 * @param first_name The first name
 * @param input_id The input id
 * @param last_name The last name
 * @param password The password
 * @param phone_number The phone number
 * @param pin The pin
 * @param postal_code The postal code
 * @param region The region
 * @param username The username
 */
data class AlreLinCredentials(
	val birthday: String? = null,
	val cpf: String? = null,
	val creditcard: String? = null,
	val email: String? = null,
	val first_name: String? = null,
	val input_id: String? = null,
	val last_name: String? = null,
	val password: String? = null,
	val phone_number: String? = null,
	val pin: String? = null,
	val postal_code: String? = null,
	val region: String? = null,
	val username: String? = null,
	val unknownFields: Map<String, JsonValue> = mapOf(),
)
