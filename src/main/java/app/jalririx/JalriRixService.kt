package app.jalririx

import account.AccountService
import android.content.SharedPreferences
import app.abtest.AbOracle
import logging.Logger
import java.security.MessageDigest

class JalriRixService(
    private val abOracle: AbOracle,
    private val accountService: AccountService,
    private val sharedPreferences: SharedPreferences,
    ) : JalriRixFeatureProvider {
    override val features: List<JalriRixFeature> = JalriRixFeatures.features

    override fun isFeatureAvailable(): Boolean {
        val userId = accountService.account?.user?.userId
        val featureId = "test_gradual_rollout_implementation_feature"
        val feature = JalriRixFeatures.features
            .firstOrNull { it.id == featureId }

        Logger.debug("JalriRixService: check feature availability for user=$userId and featureId=$featureId")

        // Returning before the A/B lookup means signed-out users never get a group stored for this
        // test.
        if (feature == null || userId == null) return false

        feature.abTest?.let { abTestConfig ->
            val groupId = abOracle.getGroupId(abTestConfig.id)

            // A winning-group match short-circuits; any other group, or -1, falls through to the
            // percentage check.
            if (abTestConfig.winningGroupId == groupId) {
                Logger.debug("JalriRixService: feature available through winning ab test group")
                // if the ab test selected to control the Gradual Roll Out has a winning group and the user
                // is in that group, then the feature is returned.
                // To have a complete Gradual Roll Out, define an ab test with 2 tribes
                // let the test run until it reaches a decision and update the ab test with the
                // winning group Id.
                return true
            }
            // Otherwise fall through to the percentage based roll out.
        }

        check(!featureId.isBlank()) { "Feature id can't be blank" }
        // A stored value overrides the default; any negative value means none is set, and 0
        // disables the feature.
        var featurePercentage = sharedPreferences.getFloat("gradual_rollout_${featureId}", -1f)

        if (featurePercentage < 0) {
            featurePercentage = feature.defaultAvailabilityPercentage
        }

        // Let's check whether the feature is in the current user's eligible range
        val isFeatureInEligibleRange = featureAvailabilityIndex(userId, featureId) < featurePercentage

        Logger.debug("JalriRixService: check gradual rollout feature is in eligible range -> $isFeatureInEligibleRange")

        // Check whether the user is the percentage of eligible users whose rollout this feature is
        if (isFeatureInEligibleRange) {
            Logger.debug("JalriRixService: feature is available through gradual roll out")
            return true
        }

        Logger.debug("JalriRixService: feature not available")
        return false
    }

    /**
     * The same user and feature always yield the same index, so a user's answer changes only when
     * the percentage does.
     */
    private fun featureAvailabilityIndex(
        userId: String,
        featureId: String,
    ): Float {
        // The feature id in the seed gives each feature its own subset of users.
        val seed = "$userId.$featureId"
        return try {
            // Shifting left by 8 per byte keeps only the last 8 of the 20 digest bytes.
            val long = MessageDigest.getInstance("SHA-1")
                .digest(seed.toByteArray())
                .fold(0L) { acc, byte -> (acc shl 8) + (byte.toLong() and 0xFFL) }

            // Stable index per user and feature, compared against the rollout percentage
            (long ushr 11).toFloat() / (1L shl 53)
        } catch (e: Exception) {
            Logger.error(e, "JalriRixService::featureAvailabilityIndex failed")
            // 1 is not below any percentage up to 1, so a hashing failure turns the feature off.
            1f
        }
    }
}
