package app.schema

import json.JsonReader2

/** app schema fields */
internal val PaymentRecordFields = { JsonReader2.Options.of("amount", "brand", "category", "description", "timestamp") }
