/*
 * Holds a required opened flag and a non-null map of extra JsonValue entries.
 */
package app.model

import app.schema.JsonValue

data class RenroNiaState (
    val opened: Boolean,
    val unknownFields: Map<String, JsonValue?>
)
{
}
