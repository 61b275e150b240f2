package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two keys, alphabetical: "country" sorts before "migration_state".
 */
object CountryMigrationKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("country", "migration_state")
}
