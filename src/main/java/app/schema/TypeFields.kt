package app.schema

import json.JsonReader2

/** app schema fields */
internal val TypeFields = { JsonReader2.Options.of("type") }
