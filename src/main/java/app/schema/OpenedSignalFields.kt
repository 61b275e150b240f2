package app.schema

import json.JsonReader2

/** app schema fields */
internal val OpenedSignalFields = { JsonReader2.Options.of("opened") }
