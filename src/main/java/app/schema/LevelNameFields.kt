package app.schema

import json.JsonReader2

/** app schema fields */
internal val LevelNameFields = { JsonReader2.Options.of("level", "name") }
