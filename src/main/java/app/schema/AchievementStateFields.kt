package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val AchievementStateFields = { JsonReader.Options.of("achievement_reference", "state") }
