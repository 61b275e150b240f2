package app.schema

import json.JsonReader2

/** app schema fields */
internal val OpenedStateFields = { JsonReader2.Options.of("opened") }
