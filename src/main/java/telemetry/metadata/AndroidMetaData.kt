/*
 * Device and app details for Gson, written under snake_case keys. If no app version name or code
 * is passed, fixed strings are used.
 */
package telemetry.metadata

import com.google.gson.annotations.SerializedName

data class AndroidMetaData(
        @SerializedName("os_version_release")
        val osVersionRelease: String,
        @SerializedName("os_version_sdk")
        val osVersionSdk: String,
        @SerializedName("manufacturer")
        val manufacturer: String,
        @SerializedName("model")
        val model: String,
        @SerializedName("app_version_name")
        val appVersionName: String = "10.50.0",
        @SerializedName("app_version_code")
        val appVersionCode: String = "1152"
)
