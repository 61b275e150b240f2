package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val CardFields = { JsonReader.Options.of("acquirer", "authentication_url", "bank_name", "brand", "cardholder_name", "expiry_date", "issuer_country", "masked_pan", "process_id", "scheme_name", "state") }
