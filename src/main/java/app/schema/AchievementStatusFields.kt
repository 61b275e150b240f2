package app.schema

import json.JsonReader2

/** app schema fields */
internal val AchievementStatusFields = { JsonReader2.Options.of("achievement_reference", "state") }
