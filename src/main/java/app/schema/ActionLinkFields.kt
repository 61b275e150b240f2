package app.schema

import json.JsonReader2

/** app schema fields */
internal val ActionLinkFields = { JsonReader2.Options.of("action", "url") }
