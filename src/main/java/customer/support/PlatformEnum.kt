package customer.support

import com.squareup.moshi.Json

/**
 * The platform a support category, request or field is meant for.
 */
enum class PlatformEnum {
    @Json(name = "android") ANDROID,
    @Json(name = "ios") IOS,
}
