/*
 * Holds one support request with its audience, platform, visibility flag and form fields, and
 * narrows it for a viewer: filtered returns null to drop the request, or a copy that keeps only
 * the fields matching the same group and platform.
 */
package de.belnoza.services.customer_support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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

	fun filtered(
			filterGroup: UserGroupEnum,
			filterPlatform: PlatformEnum,
			includeHidden: Boolean
	): CustomerSupportRequest? {
		return if (!includeHidden || !hidden) {
			val baseGroup = userGroup
			val comaparisonGroup = filterGroup
			// The stored group decides through matches whether the filter group qualifies, while
			// the platform must be strictly equal; each field is tested the same way below.
			if (baseGroup.matches(comaparisonGroup) && platform == filterPlatform) {
				this.copy(
						requestFields = requestFields.mapNotNull {
							if (it.userGroup.matches(comaparisonGroup) && it.platform == filterPlatform) {
								it
							} else {
								null
							}
						}
				)
			} else {
				null
			}
		} else {
			null
		}
	}
}
