package app.schema

import json.JsonReader2

/** app schema fields */
internal val RewardFields = { JsonReader2.Options.of("action", "claimable_credits", "description", "description_fulfilled", "requirement", "title", "title_fulfilled", "weight") }
