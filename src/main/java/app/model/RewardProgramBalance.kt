/*
 * Records credits claimed against a referenced reward program, plus extra JSON values.
 */
package app.model

import offers.json.JsonValue

public data class RewardProgramBalance(
    public val claimedCredits: Long,
    public val rewardProgramReference: SyncObjectReference?,
    public val unknownFields: Map<String, JsonValue>
) {
    override fun toString(): String =
        "RewardProgramBalance(claimed_credits=$claimedCredits, " +
            "reward_program_reference=$rewardProgramReference, unknownFields=$unknownFields)"
}
