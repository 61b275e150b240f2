package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val CouponExtractFields = { JsonReader.Options.of("alrelin_reference", "extracted_date") }
