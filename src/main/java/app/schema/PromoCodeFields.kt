package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val PromoCodeFields = { JsonReader.Options.of("code") }
