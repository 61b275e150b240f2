package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Only operating_system must be given; push_token and unknownFields have defaults.
 */
data class Device(
    val operating_system: DeviceOperatingSystem, //device operating system
    val push_token: String? = null, //optional push token of the device

    val unknownFields: Map<String, UnknownValue> = mapOf())
