package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val ActionLinkFields = { JsonReader.Options.of("action", "url") }
