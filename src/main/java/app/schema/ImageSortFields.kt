package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val ImageSortFields = { JsonReader.Options.of("enabled", "image", "sort_weight") }
