package app.schema

import json.JsonReader2

/** app schema fields */
internal val LocationFields = { JsonReader2.Options.of("location") }
