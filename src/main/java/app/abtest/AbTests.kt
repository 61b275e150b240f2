package app.abtest

/**
 * The A/B tests known to the app.
 *
 * Frozen Onboarding
 * Only group 0 receives users; the other onboarding groups are kept with zero probability.
 */
object AbTests {
    /**
     * Group probabilities are weights: getGroupId draws against their sum, and a zero weight is
     * never picked. Names become the stored key "abtesting_<name>", so renaming a test reassigns
     * every user. The stored value is the group id, not its position. JalriRixFeature looks
     * up the first test by name and expects group 1.
     */
    val tests = arrayListOf(
        AbTest(
            name = "android_gradual_rollout_implementation_test_2021_07",
            groups = listOf(
                AbGroup(0.5f, 0, "Add card button default background"),
                AbGroup(0.5f, 1, "Add card button green background"),
            ),
        ),
        AbTest(
            name = "android_offers_card_list_priority_2022_08",
            groups = listOf(
                AbGroup(0.95f, 0, "Priority:: Hints > Featured offers > Card signup "),
                AbGroup(0.05f, 1, "Priority:: Featured offers> Hints > Card signup "),
            ),
        ),
        AbTest(
            name = "android_frozen_onboarding_test_ignore_this_2099_99",
            groups = listOf(
                AbGroup(1f, 0, "Current without onboarding"),
                AbGroup(0f, 1, "Onboarding 1"),
                AbGroup(0f, 2, "Onboarding 2"),
                AbGroup(0f, 3, "Onboarding 3"),
                AbGroup(0f, 4, "Onboarding 4"),
                AbGroup(0f, 5, "Onboarding 5"),
                AbGroup(0f, 6, "Onboarding 6"),
                AbGroup(0f, 7, "Onboarding 7"),
                AbGroup(0f, 8, "Onboarding 8"),
                AbGroup(0f, 9, "Onboarding 9"),
                AbGroup(0f, 10, "Onboarding 10"),
                AbGroup(0f, 11, "Onboarding 11"),
                AbGroup(0f, 12, "Onboarding 12"),
                AbGroup(0f, 13, "Onboarding 13"),
                AbGroup(0f, 14, "Onboarding 14"),
                AbGroup(0f, 15, "Onboarding 15"),
            ),
        ),
        AbTest(
            name = "android_sign_up_wall_2024_01",
            groups = listOf(
                AbGroup(0.4f, 0, "No signup wall"),
                AbGroup(0.3f, 1, "Save more with Examplepay"),
                AbGroup(0.3f, 2, "Sign up to secure your loyalty cards"),
            ),
        ),
    )
}
