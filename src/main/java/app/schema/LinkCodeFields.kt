package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val LinkCodeFields = { JsonReader.Options.of("code") }
