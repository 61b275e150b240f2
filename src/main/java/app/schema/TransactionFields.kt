package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val TransactionFields = { JsonReader.Options.of("amount", "brand", "category", "description", "fee_total", "foreign_exchange_rate_details", "origin", "original_amount", "place", "rejection_reason_translation_key", "state", "state_reason", "timestamp") }
