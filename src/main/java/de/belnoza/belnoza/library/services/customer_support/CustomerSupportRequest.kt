/*
 * Holds one support request read from JSON, with defaults for audience, platform and visibility.
 * It can narrow itself for a given user group and platform, either by dropping the whole request
 * or by dropping only its non-matching fields.
 */
package de.belnoza.belnoza.library.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import customer.support.PlatformEnum
import customer.support.UserGroupEnum

@JsonClass(generateAdapter = true)
data class CustomerSupportRequest(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "label") val label: String,
    @Json(name = "user_group") val userGroup: UserGroupEnum = UserGroupEnum.EVERYONE,
    @Json(name = "platform") val platform: PlatformEnum = PlatformEnum.ANDROID,
    @Json(name = "hidden") val hidden: Boolean = false,
    @Json(name = "fields") val requestFields: List<RequestField> = emptyList()
) {

    /**
     * Returns null when the request itself is excluded. Otherwise it returns a copy whose fields
     * pass the same group and platform checks, and the original is left unchanged. Example: an
     * ANDROID request with two ANDROID fields, one of which fails matches, yields a copy with one
     * field.
     */
    fun filter(
        filterGroup: UserGroupEnum,
        filterPlatform: PlatformEnum,
        filterHidden: Boolean
    ): CustomerSupportRequest? {
        // Hidden requests are dropped only when the caller asks for it, so filterHidden false
        // keeps them.
        if (filterHidden && hidden) return null
        if (!userGroup.matches(filterGroup)) return null
        if (platform != filterPlatform) return null

        return copy(
            requestFields = requestFields.mapNotNull { requestField ->
                // keep only fields meant for this user group and platform
                if (requestField.userGroup.matches(filterGroup) && requestField.platform == filterPlatform) {
                    requestField
                } else {
                    null
                }
            }
        )
    }
}
