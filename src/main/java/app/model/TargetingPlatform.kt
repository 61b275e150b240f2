package app.model

import offers.json.JsonValue

/**
 * Versions are plain Strings, whose text order puts "10" before "9", so compare them part by part
 * as numbers.
 */
data class TargetingPlatform(
    /* Maximum app version (optional)*/
    val max_app_version: String?,
    /* Maximum OS version (optional)*/
    val max_os_version: String?,
    /* Minimum app version (optional)*/
    val min_app_version: String?,
    /* Minimum OS version (optional)*/
    val min_os_version: String?,
    val name: TargetingPlatformName?,
    val unknownFields: Map<String, JsonValue>?
)
