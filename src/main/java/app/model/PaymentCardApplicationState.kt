/*
 * Pairs a payment card application's state code with an optional reason and any leftover JSON
 * fields; equality and hashing cover all three.
 */
package app.model

import offers.json.JsonValue

class PaymentCardApplicationState(
    val code: PaymentCardApplicationStateCode?,
    val reason: PaymentCardApplicationStateReason?,
    val unknownFields: Map<String, JsonValue>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentCardApplicationState) return false
        if (code != other.code) return false
        // Two states with the same code but different reasons, or with one reason null, are not
        // equal.
        if (reason != other.reason) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        // If only code is set, the result is 31 * 31 * code.hashCode(), because reason and
        // unknownFields each add 0 after being multiplied in.
        var result = code?.hashCode() ?: 0
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentCardApplicationState(code=$code, reason=$reason, unknownFields=$unknownFields)"
    }

}
