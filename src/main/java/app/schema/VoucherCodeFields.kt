package app.schema

import json.JsonReader2

/** app schema fields */
internal val VoucherCodeFields = { JsonReader2.Options.of("code") }
