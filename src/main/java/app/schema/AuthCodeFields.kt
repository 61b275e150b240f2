package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val AuthCodeFields = { JsonReader.Options.of("code") }
