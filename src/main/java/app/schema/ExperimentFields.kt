package app.schema

import json.JsonReader2

/** app schema fields */
internal val ExperimentFields = { JsonReader2.Options.of("experiment_groups", "experiment_identifier") }
