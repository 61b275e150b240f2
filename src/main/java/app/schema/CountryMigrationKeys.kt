/*
 * Moshi options in which country selects 0 and migration_state selects 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CountryMigrationKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("country", "migration_state")
}
