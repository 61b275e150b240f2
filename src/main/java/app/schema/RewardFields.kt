package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val RewardFields = { JsonReader.Options.of("action", "claimable_credits", "description", "description_fulfilled", "requirement", "title", "title_fulfilled", "weight") }
