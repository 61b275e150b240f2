/*
 * User choices reported by the phone number hint event, each with its analytics label.
 */
package events.phonehint

enum class PhoneNumberHintSelection(val label: String) {

  PHONE_NUMBER("phone number"),
  NONE("none")
}
