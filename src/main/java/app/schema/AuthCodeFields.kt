package app.schema

import json.JsonReader2

/** app schema fields */
internal val AuthCodeFields = { JsonReader2.Options.of("code") }
