package offers.json

import keys.KeySet

/**
 * Key names stay in alphabetical order; keep new ones sorted.
 */
internal object CooldownKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("cooldown_after_cleared_ms", "cooldown_after_clicked_ms", "cooldown_after_displayed_ms")
}
