/*
 * Gson-mapped JSON configuration with a Boolean flag and a Long interval that map to JVM
 * primitives, while the five URI and identifier strings are nullable.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class VelveViaConfiguration(
    @SerializedName("is_login_region_available") val isLoginRegionAvailable: Boolean,
    @SerializedName("config_refresh_interval") val configRefreshInterval: Long,
    @SerializedName("auth_uri") val authUri: String?,
    @SerializedName("token_uri") val tokenUri: String?,
    @SerializedName("end_session_uri") val endSessionUri: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("client_id") val clientId: String?
)
