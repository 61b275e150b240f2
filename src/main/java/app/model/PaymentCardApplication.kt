/*
 * Carries a card application: desired PIN, a product configuration given as an
 * AchievementReference, device data and state, each of them nullable.
 */
package app.model

import offers.json.JsonValue

/**
 * Equality also compares unknownFields, not only the named fields.
 */
data class PaymentCardApplication(
    val desiredPin: String?,
    val desiredProductConfiguration: AchievementReference?,
    val device: PaymentCardApplicationDeviceData?,
    val state: PaymentCardApplicationState?,
    val unknownFields: Map<String, JsonValue>?
) {
    // Field names are written in snake_case.
    override fun toString(): String =
        "PaymentCardApplication(desired_pin=$desiredPin, " +
            "desired_product_configuration=$desiredProductConfiguration, device=$device, state=$state, " +
            "unknownFields=$unknownFields)"
}
