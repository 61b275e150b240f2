package app.schema

import json.JsonReader2

/** app schema fields */
internal val FundingSourceFields = { JsonReader2.Options.of("funding_source_reference", "is_mobile_payment_method") }
