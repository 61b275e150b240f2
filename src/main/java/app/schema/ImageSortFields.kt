package app.schema

import json.JsonReader2

/** app schema fields */
internal val ImageSortFields = { JsonReader2.Options.of("enabled", "image", "sort_weight") }
