package app.schema

import json.JsonReader2

/** app schema fields */
internal val CouponExtractFields = { JsonReader2.Options.of("alrelin_reference", "extracted_date") }
