/*
 * Immutable login configuration. Both flags and both lists must be supplied, and the three nested
 * sections default to null.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * unknownFields defaults to an empty map when it is not given.
 */
data class AlreLinConfig(
        val auto_login_supported: Boolean,
        val enabled_for_new_users: Boolean,
        val login_form: AlreLinLoginForm? = null,
        val password_reset_urls: RegionLocalizedLink? = null,
        val promotion_scope_configs: AlreLinPromotionScopes? = null,
        val required_params: List<AlreLinLoginParameter>,
        val supported_regions: List<Region>,
        val unknownFields: Map<String, UnknownValue> = emptyMap())
