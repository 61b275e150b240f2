package common

import app.config2.AppConfig

/** Whether the developer features are on: in every build flavor but the production one. */
object DevFeatures {
    @JvmStatic
    fun isEnabled(): Boolean = AppConfig.flavor != "prod"
}
