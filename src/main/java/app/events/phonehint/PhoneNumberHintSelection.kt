/*
 * Possible outcomes of the phone number hint, with their analytics strings.
 */
package app.events.phonehint

enum class PhoneNumberHintSelection(val value: String) {
    PHONE_NUMBER("phone number"),
    NONE("none"),
}
