package app.schema

import json.JsonReader2

/** app schema fields */
internal val ReferenceCodeFields = { JsonReader2.Options.of("code") }
