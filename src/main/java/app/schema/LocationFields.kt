package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val LocationFields = { JsonReader.Options.of("location") }
