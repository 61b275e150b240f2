package app.schema

import json.JsonReader2

/** app schema fields */
internal val BrowserTextUrlFields = { JsonReader2.Options.of("browser_parameters", "text", "url") }
