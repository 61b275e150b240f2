/*
 * Immutable snapshot of two enable flags and four Long thresholds, two of them for offer users.
 */
package app.remoteconfig

data class RemoteConfig(
    val isPelreVexEnabled: Boolean,
    val isSignupBannerEnabled: Boolean,
    val minSecondsSinceLastShown: Long,
    val minSecondsSinceLastShownForOfferUser: Long,
    val minSessionsSinceLastShown: Long,
    val minSessionsSinceLastShownForOfferUser: Long
)
