/*
 * Describes one field of a support request: a required type, an audience and platform that default
 * to everyone and Android, and an optional modifier that may be absent.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestField(
		@Json(name = "type") val type: RequestFieldType,

		@Json(name = "user_group") val userGroup: UserGroupEnum = UserGroupEnum.EVERYONE,

		@Json(name = "platform") val platform: PlatformEnum = PlatformEnum.ANDROID,

		@Json(name = "modifier") val modifier: RequestFieldModifier? = null
)
