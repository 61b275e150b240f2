/*
 * Builds Moshi reader options for three cooldown keys, indexed 0 cleared, 1 clicked, 2 displayed.
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object CooldownKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("cooldown_after_cleared_ms", "cooldown_after_clicked_ms", "cooldown_after_displayed_ms")
}
