/*
 * Holds an optional image, localized name and map of extra JSON fields, all nullable.
 */
package app.model

import app.schema.JsonValue

data class AlreLinUserCouponContentTag (val image: ExternalImageReference?, val name: LanguageLocalizedString?, val unknownFields: Map<String, JsonValue>?)
