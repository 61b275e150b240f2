/*
 * Describes a rollout feature: its id, the default share of users who get it, and an optional A/B
 * test whose winning group also gets it.
 */
package rollout

internal data class JalriRixFeature(
        val id: String = "test_gradual_rollout_implementation_feature",
        val defaultAvailabilityPercentage: Float = 0.5f,
        val abTest: ABTestForJalriRix?
) {
    internal data class ABTestForJalriRix(
            val id: String = "android_gradual_rollout_implementation_test_2021_07",
            val winningGroupId: Int = 1
    )
}
