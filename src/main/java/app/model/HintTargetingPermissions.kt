/*
 * Holds optional location and push permission states and keeps leftover JSON fields by name.
 */
package app.model

import app.schema.JsonValue

data class HintTargetingPermissions(
  val location: LocationPermissionState? = null,
  val push: PushPermissionState? = null,

  val unknownFields: Map<String, JsonValue> = emptyMap()
)
