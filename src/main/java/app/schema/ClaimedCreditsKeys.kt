/*
 * Supplies Moshi JsonReader.Options where claimed_credits matches index 0 and
 * reward_program_reference matches index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ClaimedCreditsKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "claimed_credits",
        "reward_program_reference"
    )
}
