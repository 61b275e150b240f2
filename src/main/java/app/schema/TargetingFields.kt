package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val TargetingFields = { JsonReader.Options.of("geo_fences", "languages", "not_languages", "not_providers", "platforms", "providers", "regions") }
