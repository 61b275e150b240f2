/*
 * Stages of a phone-number change, each mapped to the string reported as the stage property.
 */
package phone.number.errors

enum class PhoneNumberStage(val value: String) {
	CHANGE_REQUEST("change request"),
	CHANGE_CONFIRMATION("change confirmation")
}
