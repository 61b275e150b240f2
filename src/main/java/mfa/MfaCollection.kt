package mfa

import dg.b_2

/**
 * Both fields are var, so an instance can be changed after construction.
 */
data class MfaCollection(
    @field:b_2("masked_phone_number") var maskedPhoneNumber: String,
    @field:b_2("process_id") var processId: String,
)
