package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val LevelNameFields = { JsonReader.Options.of("level", "name") }
