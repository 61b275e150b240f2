package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val BrowserTextUrlFields = { JsonReader.Options.of("browser_parameters", "text", "url") }
