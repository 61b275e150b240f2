package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val SecondsSessionsFields = { JsonReader.Options.of("seconds", "sessions") }
