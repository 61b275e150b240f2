/*
 * Pairs an optional referral receipt state code with unrecognized JSON fields, comparing and
 * hashing by both.
 */
package app.model

import offers.json.JsonValue

class ReferralReceiptState(val code: ReferralReceiptStateCode?, val unknownFields: Map<String, JsonValue>) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ReferralReceiptState)
            return false
        return code == other.code && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // code.code.hashCode() is the same value that ReferralReceiptStateCode.hashCode returns,
        // so it agrees with the code equality used above.
        var result = code?.code?.hashCode() ?: 0
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReferralReceiptState(code=$code, unknownFields=$unknownFields)"
    }
}
