/*
 * Holds gift card recipient details in which every property is optional and defaults to null, with
 * extra JsonValue entries in unknownFields, which defaults to empty.
 */
package app.model

import app.schema.JsonValue

data class GiftCardRecipientExternalDetails (
    val claimTimestamp: Timestamp? = null,
    val isClaimed: Boolean? = null,
    val link: Link? = null,
    val linkShareTimestamp: Timestamp? = null,
    val message: String? = null,
    val unknownFields: Map<String, JsonValue?> = emptyMap()
)
{
}
