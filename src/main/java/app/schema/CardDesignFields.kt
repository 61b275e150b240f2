package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val CardDesignFields = { JsonReader.Options.of("analytics", "browser_parameters", "color_scheme", "issuer", "location_notifications", "placements", "title", "url", "validity", "visibility") }
