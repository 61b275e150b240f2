package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val OpenedSignalFields = { JsonReader.Options.of("opened") }
