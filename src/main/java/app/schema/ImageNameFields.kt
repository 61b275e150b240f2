package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val ImageNameFields = { JsonReader.Options.of("image", "name") }
