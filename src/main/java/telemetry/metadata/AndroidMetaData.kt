package telemetry.metadata

/**
 * Android device details; both app version fields fall back to fixed defaults when omitted.
 */
data class AndroidMetaData(
        @dg.b_2("os_version_release")
        val osVersionRelease: String,
        @dg.b_2("os_version_sdk")
        val osVersionSdk: String,
        @dg.b_2("manufacturer")
        val manufacturer: String,
        @dg.b_2("model")
        val model: String,
        @dg.b_2("app_version_name")
        val appVersionName: String = "10.50.0",
        @dg.b_2("app_version_code")
        val appVersionCode: String = "1152"
)
