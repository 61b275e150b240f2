package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val ReferenceCodeFields = { JsonReader.Options.of("code") }
