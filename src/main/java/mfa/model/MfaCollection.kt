/*
 * Masked phone number and process id; each mutable field carries a V7.b_2 annotation with a
 * snake_case name.
 */
package mfa.model

data class MfaCollection(
    @V7.b_2("masked_phone_number")
    var maskedPhoneNumber: String,

    @V7.b_2("process_id")
    var processId: String,
)
