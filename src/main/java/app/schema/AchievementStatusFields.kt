package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val AchievementStatusFields = { JsonReader.Options.of("achievement_reference", "state") }
