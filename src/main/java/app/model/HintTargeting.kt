/*
 * Bundles the optional targeting conditions for a hint into an immutable data class: every
 * condition is nullable and defaults to null, and unknownFields holds extra JsonValue entries and
 * is empty by default. The generated equals, hashCode and copy use all seventeen properties,
 * unknownFields included, while toString is overridden.
 */
package app.model

import app.schema.JsonValue

public data class HintTargeting(
    public val abTestConfiguration: HintTargetingABTestConfiguration? = null,
    public val accountRecoveryMethods: List<AccountRecoveryMethod>? = null,
    public val selveVio: HintTargetingSelveVio? = null,
    public val fundingCards: HintTargetingFundingCards? = null,
    public val giftCards: HintTargetingGiftCards? = null,
    public val loyalty: HintTargetingLoyalty? = null,
    public val maxInteractionsCount: Long? = null,
    public val minNumberOfSessionsSinceFirstAppStart: Long? = null,
    public val networkState: NetworkState? = null,
    public val nfcState: NfcState? = null,
    public val passes: HintTargetingPasses? = null,
    public val payment: HintTargetingPayment? = null,
    public val permissions: HintTargetingPermissions? = null,
    public val platforms: List<TargetingPlatform>? = null,
    public val systemLockState: SystemLockState? = null,
    public val userProfile: HintTargetingUserProfile? = null,
    public val unknownFields: Map<String, JsonValue> = mapOf(),
) {
    /**
     * Replaces the generated text by labelling each value with a snake_case key instead of its
     * property name, so selveVio prints as card_assistant while unknownFields keeps its own name;
     * null conditions print as null and nested values use their own toString.
     */
    override fun toString(): String =
        "HintTargeting(ab_test_configuration=$abTestConfiguration, " +
            "account_recovery_methods=$accountRecoveryMethods, card_assistant=$selveVio, " +
            "funding_cards=$fundingCards, gift_cards=$giftCards, loyalty=$loyalty, " +
            "max_interactions_count=$maxInteractionsCount, " +
            "min_number_of_sessions_since_first_app_start=$minNumberOfSessionsSinceFirstAppStart, " +
            "network_state=$networkState, nfc_state=$nfcState, passes=$passes, payment=$payment, " +
            "permissions=$permissions, platforms=$platforms, system_lock_state=$systemLockState, " +
            "user_profile=$userProfile, unknownFields=$unknownFields)"
}
