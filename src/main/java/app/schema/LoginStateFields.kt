package app.schema

import json.JsonReader2

/** app schema fields */
internal val LoginStateFields = { JsonReader2.Options.of("logged_in", "logged_out") }
