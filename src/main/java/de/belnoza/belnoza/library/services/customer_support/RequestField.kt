/*
 * Describes one input field within a support request: its type, an optional modifier, and the
 * audience and platform that CustomerSupportRequest.filter checks.
 */
package de.belnoza.belnoza.library.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import customer.support.BarcodeFormat
import customer.support.PlatformEnum
import customer.support.UserGroupEnum

/**
 * Only type is required, and the other properties fall back to these defaults.
 */
@JsonClass(generateAdapter = true)
data class RequestField(
    @Json(name = "type") val type: BarcodeFormat,
    @Json(name = "user_group") val userGroup: UserGroupEnum = UserGroupEnum.EVERYONE,
    @Json(name = "platform") val platform: PlatformEnum = PlatformEnum.ANDROID,
    @Json(name = "modifier") val modifier: RequestFieldModifier? = null
)
