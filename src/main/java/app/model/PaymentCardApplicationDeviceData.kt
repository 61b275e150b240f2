/*
 * Holds the device's Android ID and attestation provider and token, all optional.
 */
package app.model

import offers.json.JsonValue

/**
 * Every parameter has a default, so a call with no arguments works, and unknownFields is non-null,
 * defaulting to an empty map.
 */
data class PaymentCardApplicationDeviceData(
    val androidId: String? = null,
    val attestationProvider: DeviceAttestationProvider? = null,
    val attestationToken: String? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
) {
    // Field names are written in snake_case.
    override fun toString(): String =
        "PaymentCardApplicationDeviceData(android_id=$androidId, attestation_provider=$attestationProvider, " +
            "attestation_token=$attestationToken, unknownFields=$unknownFields)"
}
