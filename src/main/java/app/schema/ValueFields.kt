package app.schema

import json.JsonReader2

/** app schema fields */
internal val ValueFields = { JsonReader2.Options.of("value") }
