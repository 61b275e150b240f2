package app.schema

import json.JsonReader2

/** app schema fields */
internal val LinkCodeFields = { JsonReader2.Options.of("code") }
