/*
 * Wraps an optional order state code together with unrecognized JSON fields, comparing and hashing
 * by both.
 */
package app.model

import offers.json.JsonValue

class FundingCardBasedGiftCardOrderState(
    val code: FundingCardBasedGiftCardOrderStateCode?,
    val unknownFields: Map<String, JsonValue>
) {
    /**
     * Defaults to the RequestedByClientOrderState code with no extra fields, so a default-built
     * state always has a code.
     */
    constructor() : this(FundingCardBasedGiftCardOrderStateCode.RequestedByClientOrderState, emptyMap()) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is FundingCardBasedGiftCardOrderState)
            return false
        return code == other.code && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Hashes the code's own code property rather than the code object itself; a null code
        // contributes 0.
        var result = code?.code?.hashCode() ?: 0
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "FundingCardBasedGiftCardOrderState(code=$code, unknownFields=$unknownFields)"
    }
}
