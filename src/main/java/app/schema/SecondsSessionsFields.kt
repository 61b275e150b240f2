package app.schema

import json.JsonReader2

/** app schema fields */
internal val SecondsSessionsFields = { JsonReader2.Options.of("seconds", "sessions") }
