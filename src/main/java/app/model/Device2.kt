/*
 * Value record describing a device; every property is nullable except the map of extra JSON
 * values.
 */
package app.model

import offers.json.JsonValue

data class Device2(
    val androidId: String?,
    val appVersion: String?,
    val huaweiPushKitToken: String?,
    val locale: Locale2?,
    val operatingSystem: DeviceOperatingSystem?,
    val operatingSystemVersion: String?,
    val pushToken: String?,
    val unknownFields: Map<String, JsonValue>
)
