package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val VoucherCodeFields = { JsonReader.Options.of("code") }
