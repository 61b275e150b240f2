package telemetry.metadata

/**
 * Location is nullable, so metadata can be built without a position.
 */
data class MetaData(
        @dg.b_2("android")
        val android: AndroidMetaData,
        @dg.b_2("location")
        val location: Location?,
        @dg.b_2("user_id")
        val userId: String
)
