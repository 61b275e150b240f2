package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val OpenedStateFields = { JsonReader.Options.of("opened") }
