/*
 * Pairs a nullable verification code with a nullable map of extra JsonValue fields.
 */
package app.model

import app.schema.JsonValue

data class UserProfileVerificationState(
    public val code: UserProfileVerificationStateCode?,
    public val unknownFields: Map<String, JsonValue>?
)
