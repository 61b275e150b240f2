/*
 * Records a referral receipt: a required token, an optional state and the unmapped fields,
 * compared and hashed by value.
 */
package app.model

import offers.json.JsonValue

class ReferralReceipt(
    val state: ReferralReceiptState?,
    val token: String,
    val unknownFields: Map<String, JsonValue>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferralReceipt) return false
        return state == other.state && token == other.token && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result: Int = state?.hashCode() ?: 0
        // token and unknownFields are non-null, so their hashes are folded in without a null
        // check.
        result = 31 * result + token.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReferralReceipt(state=$state, token=$token, unknownFields=$unknownFields)"
    }
}
