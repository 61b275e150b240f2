/*
 * Decides for the current user whether a listed feature is on. A user in the A/B test's winning
 * group gets it. Otherwise a SHA-1 hash of the user and feature id is turned into an index and
 * compared with a share. The share is read from SharedPreferences, or the feature's default is
 * used. An unknown feature id or a null user id gives false.
 */
package rollout

import android.content.SharedPreferences

import java.security.MessageDigest

import kotlin.math.pow

import app.abtest.AbTestProvider

import account.AccountService

import logging.Logger

internal class JalriRixServiceImpl(
        private val abOracle: AbTestProvider,
        private val accountService: AccountService,
        private val sharedPreferences: SharedPreferences
) : JalriRixService {

    override fun isFeatureAvailable(featureId: String): Boolean {
        val userId = accountService.sessionStore?.id?.value
        val feature = JalriRixFeatures.features.firstOrNull { it.id == featureId }

        Logger.d("JalriRixService: check feature availability for user=$userId and featureId=$featureId")
        return if (feature != null && userId != null) {
            val abTest = feature.abTest
            // assignGroup is only called when the feature has an A/B test. The winning group is
            // checked before the hash path.
            if (abTest != null && (abTest.winningGroupId == abOracle.assignGroup(abTest.id))) {
                Logger.d("JalriRixService: feature available through winning ab test group")
                true
            } else if (isInJalriRix(userId, feature)) {
                Logger.d("JalriRixService: feature is available through gradual roll out")
                true
            } else {
                Logger.d("JalriRixService: feature not available")
                false
            }
        } else {
            false
        }
    }

    override fun getFeatures(): List<JalriRixFeature> = JalriRixFeatures.features

    private fun isInJalriRix(userId: String, feature: JalriRixFeature): Boolean {
        val featureId = feature.id
        check(featureId.isNotBlank()) { "Feature id can't be blank" }
        // A missing key returns -1, and any negative stored value falls back to the feature
        // default. A stored 0 admits nobody, because the index is never negative.
        val defaultAvailabilityPercentage = sharedPreferences.getFloat(
                "gradual_rollout_$featureId",
                -1f
        ).takeUnless { it < 0 } ?: feature.defaultAvailabilityPercentage

        val rolloutParam = "$userId.$featureId"

        // Index derived from the SHA-1 hash of user and feature id; falls back to 1 when hashing fails.
        val featureAvailabilityIndex = try {
            val digest = MessageDigest.getInstance("SHA-1")
            val sha1Hash = digest.digest(rolloutParam.toByteArray(Charsets.UTF_8))
            // Each left shift by 8 pushes earlier bytes out, so only the last 8 of the 20 digest
            // bytes remain. ushr 11 then keeps 53 bits, and dividing by 2^53 maps them into [0,
            // 1].
            var rolloutAsInt = 0L
            for (i in sha1Hash) {
                rolloutAsInt = (rolloutAsInt shl 8) + (i.toLong() and 0xFFL)
            }
            (rolloutAsInt ushr 11).toFloat() / 2f.pow(53)
        } catch (e: Exception) {
            Logger.e(e, "JalriRixService::featureAvailabilityIndex failed")
            // With 1.0 as the index, no share of 1 or less lets the user in, so a hashing failure
            // makes the feature unavailable.
            1.0f
        }

        // The comparison is strict, so a share of 0.5 admits only users whose index is below 0.5.
        return (featureAvailabilityIndex < defaultAvailabilityPercentage)
                .also { isAvailable ->
                    Logger.d("JalriRixService: check gradual rollout feature is in eligible range -> $isAvailable")
                }
    }
}
