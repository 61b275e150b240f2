/*
 * Groups a merchant's image, localized name and any unmodeled JSON fields.
 */
package app.model

import app.schema.JsonValue

data class AlreLinUserCouponContentMerchant (
    val image: ExternalImageReference?,
    val name: LanguageLocalizedString?,
    val unknownFields: Map<String, JsonValue>?
)
