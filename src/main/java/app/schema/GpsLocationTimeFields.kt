package app.schema

import json.JsonReader2

/** app schema fields */
internal val GpsLocationTimeFields = { JsonReader2.Options.of("gps_location", "time") }
