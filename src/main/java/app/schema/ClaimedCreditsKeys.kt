package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * claimed_credits then reward_program_reference, alphabetical like every other list here.
 */
object ClaimedCreditsKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "claimed_credits",
        "reward_program_reference"
    )
}
