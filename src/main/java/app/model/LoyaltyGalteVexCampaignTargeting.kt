/*
 * Describes which geofences, languages, providers, platforms and regions a campaign includes or
 * excludes.
 */
package app.model

import offers.json.JsonValue

/**
 * Every list defaults to null and unknownFields defaults to an empty map, so the class can be
 * built with no arguments. Null and an empty list are still different values under equals.
 */
data class LoyaltyGalteVexCampaignTargeting(
    val geoFences: List<LoyaltyGalteVexCampaignGeofence>? = null,
    val languages: List<String>? = null,
    val notLanguages: List<String>? = null,
    val notProviders: List<AchievementReference>? = null,
    val platforms: List<TargetingPlatform>? = null,
    val providers: List<AchievementReference>? = null,
    val regions: List<Region2>? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
) {
    /**
     * Prints geo_fences, not_languages and not_providers in snake_case instead of the property
     * names.
     */
    override fun toString(): String =
        "LoyaltyGalteVexCampaignTargeting(geo_fences=$geoFences, languages=$languages, " +
            "not_languages=$notLanguages, not_providers=$notProviders, platforms=$platforms, " +
            "providers=$providers, regions=$regions, unknownFields=$unknownFields)"
}
