package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val FundingSourceFields = { JsonReader.Options.of("funding_source_reference", "is_mobile_payment_method") }
