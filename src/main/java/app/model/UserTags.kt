/*
 * Both properties are required: neither has a default, and offer_interactor cannot be null.
 */
package app.model

import app.schema.JsonValue

data class UserTags(
    val offer_interactor: Boolean,
    val unknownFields: Map<String, JsonValue>
)
