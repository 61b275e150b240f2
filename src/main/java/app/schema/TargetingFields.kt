package app.schema

import json.JsonReader2

/** app schema fields */
internal val TargetingFields = { JsonReader2.Options.of("geo_fences", "languages", "not_languages", "not_providers", "platforms", "providers", "regions") }
