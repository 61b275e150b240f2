package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val LoginStateFields = { JsonReader.Options.of("logged_in", "logged_out") }
