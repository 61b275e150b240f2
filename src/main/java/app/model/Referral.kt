/*
 * Holds a referral's state, token, link and unmapped fields; unknownFields has no default and must
 * be passed, even when empty.
 */
package app.model

import offers.json.JsonValue

class Referral(
    val state: ReferralState?,
    val token: String?,
    val url: Link?,
    val unknownFields: Map<String, JsonValue>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Referral) return false
        return state == other.state && token == other.token && url == other.url && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Nullable state, token and url add 0 when null; unknownFields, never null, is hashed as
        // it is.
        var result: Int = state?.hashCode() ?: 0
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "Referral(state=$state, token=$token, url=$url, unknownFields=$unknownFields)"
    }
}
