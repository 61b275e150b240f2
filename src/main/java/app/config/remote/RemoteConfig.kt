/*
 * One snapshot of the remote config values: the banner switch, display thresholds in seconds and
 * in sessions, the wall choices and the migration delay.
 */
package app.config.remote

data class RemoteConfig(
   val isSignupBannerEnabled: Boolean,
   val minSecondsSinceLastShown: Long,
   val minSecondsSinceLastShownForOfferUser: Long,
   val minSessionsSinceLastShown: Long,
   val minSessionsSinceLastShownForOfferUser: Long,
   val monetizedWallConfigType: WallConfigType,
   val nonMonetizedWallConfigType: WallConfigType,
   val wallVariant: WallVariant,
   val migrationRequestDelayTimeInSeconds: Long
)
