package app.jalririx

/**
 * The default percentage is a fraction compared to the user's index, so 0.5 targets half of users.
 * abTest.id must name a test in AbTests.
 */
data class JalriRixFeature(
    val id: String = "test_gradual_rollout_implementation_feature",
    val defaultAvailabilityPercentage: Float = 0.5f,
    val abTest: AbTestForJalriRix?,
) {
    data class AbTestForJalriRix(
        val id: String = "android_gradual_rollout_implementation_test_2021_07",
        //add here the id of the ab test for which you want the Gradual Rollout
        val winningGroupId: Int = 1,
        //if the ab test you selected reaches a decision, update the winning group id and remove the ab test tribes
    ) {
        override fun toString(): String {
            return "ABTestForJalriRix(id=$id, winningGroupId=$winningGroupId)"
        }
    }
}
