package app.model

import app.schema.JsonValue
import java.math.BigDecimal

/**
 * iOS specific configuration for the location notification behavior.
 *
 * @param cooldown_after_notified_seconds 	Cooldown after receiving a location notification, in seconds.
 * @param cooldown_after_opened_seconds 	Cooldown after the offer was opened, in seconds.
 */
data class OfferLocationNotificationConfigIos(
	val cooldown_after_notified_seconds: BigDecimal? = null,
	val cooldown_after_opened_seconds: BigDecimal? = null,
	val unknownFields: Map<String, JsonValue> = mapOf(),
)
