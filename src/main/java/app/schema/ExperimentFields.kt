package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val ExperimentFields = { JsonReader.Options.of("experiment_groups", "experiment_identifier") }
