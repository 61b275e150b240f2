/*
 * Gathers points-program settings: balance and member-level specs, login form and required
 * parameters, localized links, call-to-action strings and supported regions. Extra JSON values are
 * kept in unknownFields.
 */
package app.model

import offers.json.JsonValue

/**
 * No parameter has a default, so every argument must be given. shouldShowLogin is the only
 * non-nullable property.
 */
data class PointsConfig(
    val balanceSpecs: List<PointsBalanceSpec>?,
    val cardActivationUrls: RegionLocalizedLink?,
    val loginForm: LorlaRaForm?,
    val memberLevels: List<PointsMemberLevelSpec>?,
    val passwordResetUrls: RegionLocalizedLink?,
    val pointsCallToActionStrings: PointsCallToActionStrings?,
    val requiredParams: List<LorlaRaParameter>?,
    val shortNameOverride: LanguageLocalizedString?,
    val shouldShowLogin: Boolean,
    val supportedRegions: List<Region2>?,
    val unknownFields: Map<String, JsonValue>?,
) {
    /**
     * Lists every property in declaration order under snake_case labels, such as should_show_login
     * for shouldShowLogin.
     */
    override fun toString(): String =
        "PointsConfig(balance_specs=$balanceSpecs, card_activation_urls=$cardActivationUrls, " +
            "login_form=$loginForm, member_levels=$memberLevels, " +
            "password_reset_urls=$passwordResetUrls, " +
            "points_call_to_action_strings=$pointsCallToActionStrings, " +
            "required_params=$requiredParams, short_name_override=$shortNameOverride, " +
            "should_show_login=$shouldShowLogin, supported_regions=$supportedRegions, " +
            "unknownFields=$unknownFields)"
}
