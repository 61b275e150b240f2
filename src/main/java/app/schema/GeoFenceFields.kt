package app.schema

import json.JsonReader2

/** app schema fields */
internal val GeoFenceFields = { JsonReader2.Options.of("latitude", "longitude", "radius_meter") }
