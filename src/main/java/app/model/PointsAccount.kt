/*
 * Pairs nullable credentials and a nullable config reference with an optional state and an
 * unknownFields map of extra JsonValue entries. Equality compares all four fields, and the hash is
 * built from the same four fields in the same order.
 */
package app.model

import app.schema.JsonValue

/**
 * The credentials and pointsConfigReference parameters have no defaults, so callers must pass
 * them, even if only as null. The state parameter defaults to RequestedByClient.instance but still
 * accepts an explicit null.
 */
class PointsAccount(
    val credentials: PointsCredentials?,
    val pointsConfigReference: SyncObjectReference?,
    val state: PointsAccountState? = PointsAccountState.RequestedByClient.instance,
    val unknownFields: Map<String, JsonValue> = emptyMap(),
)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointsAccount) return false
        if (credentials != other.credentials) return false
        if (pointsConfigReference != other.pointsConfigReference) return false
        if (state != other.state) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int
    {
        var result = 0

        result = result * 31 + (credentials?.hashCode() ?: 0)
        result = result * 31 + (pointsConfigReference?.hashCode() ?: 0)
        // The hash uses state's value property rather than the state object. A null state and a
        // state whose value is null both add 0.
        result = result * 31 + (state?.value?.hashCode() ?: 0)
        result = result * 31 + unknownFields.hashCode()

        return result
    }

    override fun toString(): String {
        return StringBuilder("""PointsAccount(""")
            .append("""credentials=""").append(credentials).append(", ")
            .append("""points_config_reference=""").append(pointsConfigReference).append(", ")
            .append("""state=""").append(state).append(", ")
            .append("""unknownFields=""").append(unknownFields)
            .append(""")""")
            .toString()
    }
}
