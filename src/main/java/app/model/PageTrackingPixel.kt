/*
 * Pairs a tracking action with a URL, and any field, including unknownFields, may be null.
 */
package app.model

import app.schema.JsonValue

data class PageTrackingPixel (
    val action: PageTrackingAction?,
    val url: String?,
    val unknownFields: Map<String, JsonValue?>?
)
{
}
