package customer.support

import com.squareup.moshi.Json

/**
 * The users a support category, request or field is shown to: everyone, or only users with an MFA
 * phone number.
 */
enum class UserGroupEnum {
    @Json(name = "everyone") EVERYONE,
    @Json(name = "has_mfa") HAS_MFA;

    /**
     * An entry for everyone matches any user; other entries match only their own group.
     */
    fun matches(group: UserGroupEnum): Boolean = this == EVERYONE || this == group
}
