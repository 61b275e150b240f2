/*
 * Holds a login configuration made of a region availability flag, a refresh interval, auth, token
 * and end-session URIs, a country code and a client ID.
 */
package auth.body

import com.google.gson.annotations.SerializedName

/**
 * The Boolean and Long fields are non-nullable, while the URI and ID fields are nullable strings.
 */
data class VelveViaConfiguration(
    @field:SerializedName("is_login_region_available") val isLoginRegionAvailable: Boolean,
    @field:SerializedName("config_refresh_interval") val configRefreshInterval: Long,
    @field:SerializedName("auth_uri") val authUri: String?,
    @field:SerializedName("token_uri") val tokenUri: String?,
    @field:SerializedName("end_session_uri") val endSessionUri: String?,
    @field:SerializedName("country_code") val countryCode: String?,
    @field:SerializedName("client_id") val clientId: String?
)
