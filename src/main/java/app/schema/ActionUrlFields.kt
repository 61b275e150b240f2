package app.schema

import json.JsonReader2

/** app schema fields */
internal val ActionUrlFields = { JsonReader2.Options.of("action", "url") }
