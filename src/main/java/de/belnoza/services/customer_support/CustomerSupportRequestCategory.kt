/*
 * Groups support requests under a category with a title and an icon, decoded from JSON. Only id,
 * title, icon and requests must be present; description may be null, and audience, platform and
 * hidden fall back to defaults.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerSupportRequestCategory(
		@Json(name = "id") val id: Int,

		@Json(name = "title") val title: String,

		@Json(name = "icon") val icon: CategoryIcon,

		@Json(name = "description") val description: String?,

		@Json(name = "user_group") val userGroup: UserGroupEnum = UserGroupEnum.EVERYONE,

		@Json(name = "platform") val platform: PlatformEnum = PlatformEnum.ANDROID,

		@Json(name = "hidden") val hidden: Boolean = false,

		@Json(name = "requests") val requests: List<CustomerSupportRequest>
)
