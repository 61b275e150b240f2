package app.schema

import json.JsonReader2

/** app schema fields */
internal val CardDesignFields = { JsonReader2.Options.of("analytics", "browser_parameters", "color_scheme", "issuer", "location_notifications", "placements", "title", "url", "validity", "visibility") }
