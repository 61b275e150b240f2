/*
 * Wraps a nullable FundingCardStateCode and a nullable map of extra JSON fields, with
 * field-by-field equality and matching hashing.
 */
package app.model

import offers.json.JsonValue

public class FundingCardState(
    public val code: FundingCardStateCode?,
    public val unknownFields: Map<String, JsonValue>?
) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FundingCardState) return false
        if (code != other.code) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }
    
    override fun hashCode(): Int {
        // Hashes the code's string rather than the code object, and a null code or a null map adds
        // 0 to the result.
        var hash: Int = code?.code?.hashCode() ?: 0
        hash = 31 * hash + (unknownFields?.hashCode() ?: 0)
        return hash
    }
    
    override fun toString(): String = "FundingCardState(code=$code, unknownFields=$unknownFields)"
}
