/*
 * Wraps a nullable ReferralStateCode and a non-null map of extra JSON fields, compared field by
 * field.
 */
package app.model

import offers.json.JsonValue

public class ReferralState(
    public val code: ReferralStateCode?,
    public val unknownFields: Map<String, JsonValue>
) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferralState) return false
        if (code != other.code) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }
    
    override fun hashCode(): Int {
        // Hashes the code string, which agrees with ReferralStateCode equality by code, and a null
        // code adds 0.
        var hash: Int = code?.code?.hashCode() ?: 0
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }
    
    override fun toString(): String = "ReferralState(code=$code, unknownFields=$unknownFields)"
}
