package app.schema

import json.JsonReader2

/** app schema fields */
internal val ImageNameFields = { JsonReader2.Options.of("image", "name") }
