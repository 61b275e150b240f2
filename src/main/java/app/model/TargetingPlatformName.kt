/*
 * Models platform names as an open set: two known singletons, and Unknown for any other string,
 * all compared by name.
 */
package app.model

/* Platform name */
sealed class TargetingPlatformName(val name: String) {
    class Ios(name: String) : TargetingPlatformName(name) {
        companion object {
            val IOS: Ios = Ios("IOS")
        }
    }
    class Android(name: String) : TargetingPlatformName(name) {
        companion object {
            val ANDROID: Android = Android("ANDROID")
        }
    }
    class Unknown(name: String) : TargetingPlatformName(name)

    companion object {
        /**
         * Holds only the two known constants, built on first access; Unknown values are never
         * listed.
         */
        val values by lazy { listOf(Android.ANDROID, Ios.IOS) }
    }
    final override fun toString() = "TargetingPlatformName('$name')"
    /**
     * Matches on name alone, so Unknown("IOS") equals Ios.IOS.
     */
    final override fun equals(other: Any?): Boolean {
        return when (other) {
            is TargetingPlatformName -> name == other.name
            else -> false
        }
    }
    /**
     * Hashes the name to stay consistent with equals.
     */
    final override fun hashCode() = name.hashCode()
}
