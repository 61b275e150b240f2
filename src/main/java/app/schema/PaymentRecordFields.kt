package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val PaymentRecordFields = { JsonReader.Options.of("amount", "brand", "category", "description", "timestamp") }
