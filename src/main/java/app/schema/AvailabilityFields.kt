package app.schema

import json.JsonReader2

/** app schema fields */
internal val AvailabilityFields = { JsonReader2.Options.of("is_available", "is_enabled") }
