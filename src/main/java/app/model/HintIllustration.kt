package app.model

import app.schema.JsonValue

/**
 * Illustration shown with a hint.
 *
 * @param animation Reference to the animation
 */
data class HintIllustration(
	val animation: SyncObjectReference? = null,
	val unknownFields: Map<String, JsonValue> = mapOf(),
)
