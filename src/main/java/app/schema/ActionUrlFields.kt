package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val ActionUrlFields = { JsonReader.Options.of("action", "url") }
