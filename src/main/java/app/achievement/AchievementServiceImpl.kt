/*
 * Loads six synced collections from the data store and combines them with the account credential
 * and loyalty card streams into a stream of wrapped achievements. It also writes claim requests
 * back to the store. Global achievement definitions live under a top-level collection, while user
 * achievements and both kinds of requirement and claim states live under the current user's path.
 * The per-user paths are lazy, but the collection fields below read them in their initializers, so
 * they are resolved while the service is constructed. computeState decides each achievement's
 * state and runs for every achievement on every emission.
 */
package app.achievement

import account.AccountService
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import app.achievement.WrappedAchievement.Global
import app.achievement.WrappedAchievement.State.CLAIMED
import app.achievement.WrappedAchievement.State.CLAIM_REQUESTED
import app.achievement.WrappedAchievement.State.FULFILLED
import app.achievement.WrappedAchievement.State.NOT_FULFILLED
import app.achievement.WrappedAchievement.State.UNKNOWN
import app.achievement.WrappedAchievement.User
import app.model.AchievementClaimState
import app.model.AchievementClaimStateType
import app.model.AchievementReference
import app.model.AchievementRequirement
import app.model.AchievementRequirementStateType
import app.model.AchievementRequirementStateType.Fulfilled
import app.model.AchievementRequirementType.HandledByBackend
import app.model.AchievementRequirementType.Never
import app.model.AchievementRequirementType.Other
import app.model.AchievementRequirementType.RequiresLoyaltyCard
import app.model.AchievementRequirementType.RequiresRecoveryMethod
import app.model.UserAchievementClaimState
import sync.SyncedData
import app.achievement.AchievementSerializers
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import io.reactivex.rxjava3.core.Flowable

/** Provides, updates, and computes the state of two kinds of achievements: global and user.
 */
class AchievementServiceImpl(
        private val accountService: AccountService,
        private val syncedDataStore: SyncedDataStore,
        private val loyaltyCardService: LoyaltyCardService
) : AchievementSource {
    /**
     * Needs a session with an id, or the not-null assertion throws a NullPointerException; because
     * the collection fields below touch the dependent paths, this happens during construction.
     */
    private val usersPath by lazy {
        CollectionPath("users", accountService.sessionStore?.id?.value!!)
    }

    /**
     * Has no user segment, unlike the other paths, so the global definitions do not depend on the
     * session.
     */
    private val achievementsPath = CollectionPath(listOf("achievements"))

    private val requirementStatesPath by lazy {
        usersPath.appendSegments("achievement-requirement-states")
    }

    private val claimStatesPath by lazy {
        usersPath.appendSegments("achievement-claim-states")
    }

    private val userAchievementsPath by lazy {
        usersPath.appendSegments("user-achievements")
    }

    private val userRequirementStatesPath by lazy {
        usersPath.appendSegments("user-achievement-requirement-states")
    }

    private val userClaimStatesPath by lazy {
        usersPath.appendSegments("user-achievement-claim-states")
    }

    private val globalAchievements = syncedDataStore.loadCollection(achievementsPath, AchievementSerializers.ACHIEVEMENTS)
    /**
     * Despite the global name, these requirement states and the claim states below are read from
     * the current user's collections.
     */
    private val globalRequirementStates = syncedDataStore.loadCollection(requirementStatesPath, AchievementSerializers.ACHIEVEMENT_REQUIREMENT_STATES)
    private val globalClaimStates = syncedDataStore.loadCollection(claimStatesPath, AchievementSerializers.ACHIEVEMENT_CLAIM_STATES)
    private val userAchievements = syncedDataStore.loadCollection(userAchievementsPath, AchievementSerializers.USER_ACHIEVEMENTS)
    private val userRequirementStates = syncedDataStore.loadCollection(userRequirementStatesPath, AchievementSerializers.USER_ACHIEVEMENT_REQUIREMENT_STATES)
    private val userClaimStates = syncedDataStore.loadCollection(userClaimStatesPath, AchievementSerializers.USER_ACHIEVEMENT_CLAIM_STATES)

    /** Requests the claim of a fulfilled achievement by saving its claim state as claim requested.
     */
    override fun submitAchievement(wrappedAchievement: WrappedAchievement) {
        // Any other state returns without writing, so an achievement that is requested, claimed,
        // not fulfilled or unknown cannot be resubmitted through this method.
        if (wrappedAchievement.state == FULFILLED) {
            when (wrappedAchievement) {
                is Global -> {
                    val achievement = wrappedAchievement.achievement
                    val claimState = wrappedAchievement.claimState
                    // Without a stored claim, a new one references the achievement by its full
                    // path string; with one, the data class copy keeps every other field and
                    // replaces only the state.
                    val assembledClaim = when (claimState) {
                        null ->
                            AchievementClaimState(
                                    AchievementReference(
                                            achievement.path.asString()
                                    ),
                                    AchievementClaimStateType.ClaimRequestedType.claimRequested,
                                    unknownFields = emptyMap()
                            )
                        else -> claimState.data.copy(state = AchievementClaimStateType.ClaimRequestedType.claimRequested)
                    }

                    // The entry is keyed by the achievement's id, the same id the combiner matches
                    // claim states on, so once the store emits it the achievement maps to
                    // CLAIM_REQUESTED.
                    val dataPath = claimStatesPath.resource(achievement.path.id);
                    syncedDataStore.save(SyncedData(path = dataPath,data= assembledClaim), AchievementSerializers.ACHIEVEMENT_CLAIM_STATES)
                }

                is User -> {
                    val achievement = wrappedAchievement.achievement
                    val claimState = wrappedAchievement.claimState

                    // Same construction as the global branch, but the user claim type is built
                    // positionally and saved to the user claim collection with its own serializer.
                    val assembledClaim = when (claimState) {
                        null ->
                            UserAchievementClaimState(
                                    AchievementReference(
                                            achievement.path.asString()
                                    ),
                                    AchievementClaimStateType.ClaimRequestedType.claimRequested,
                                    emptyMap()
                            )
                        else -> claimState.data.copy(state = AchievementClaimStateType.ClaimRequestedType.claimRequested)
                    }

                    val dataPath = userClaimStatesPath.resource(achievement.path.id);
                    syncedDataStore.save(SyncedData(path = dataPath,data= assembledClaim), AchievementSerializers.USER_ACHIEVEMENT_CLAIM_STATES)
                }
            }
        }
    }

    /**
     * combineLatest emits nothing until all eight sources have emitted once, then emits again
     * whenever any source changes, re-running the combiner over the full lists each time.
     */
    override fun observeAchievements(): Flowable<List<WrappedAchievement>> {
        return Flowable
            .combineLatest(
                globalAchievements,
                globalRequirementStates,
                globalClaimStates,
                userAchievements,
                userRequirementStates,
                userClaimStates,
                accountService.observeAccountCredentialState(),
                loyaltyCardService.observeCards(),
                AchievementCombiner(this)
            )
            .doOnNext(NextAchievementsLogger)
    }

    /** Works out the wrapped achievement state from the requirement and the stored requirement
     * and claim states.
     */
    internal fun computeState(
        requirement: AchievementRequirement?,
        requirementState: AchievementRequirementStateType?,
        claimState: AchievementClaimStateType?,
        prideRel: List<LoyaltyCardPlus>,
        recoveryState : AccountRecoveryCredentialsState
    ): WrappedAchievement.State {
        // A null requirement, a null type or an Other type yields UNKNOWN, which the combiner then
        // drops; Never yields NOT_FULFILLED whatever the stored claim says.
        return when (requirement?.requirementType) {
            Never -> NOT_FULFILLED
            is Other, null -> UNKNOWN
            // With no heuristic, computeClaimState falls back to the stored requirement state, so
            // the backend's verdict decides until a claim exists.
            HandledByBackend ->
                computeClaimState(
                    fulfilledByHeuristic = null,
                    requirementState = requirementState,
                    claimState = claimState
                )
            // When no count is given, the comparison uses Long.MAX_VALUE, so the requirement is
            // never fulfilled locally. Example: a count of 3 with two cards gives false and so
            // NOT_FULFILLED; a third card makes it FULFILLED when no claim is stored.
            RequiresLoyaltyCard ->
                computeClaimState(
                    fulfilledByHeuristic = (prideRel.size.toLong() >=
                            requirement?.totalFulfillmentCount ?: Long.MAX_VALUE),
                    requirementState = requirementState,
                    claimState = claimState
                )
            // As with loyalty cards, a non-null heuristic means the stored requirement state is
            // never consulted.
            RequiresRecoveryMethod ->
                computeClaimState(
                    fulfilledByHeuristic = recoveryState.hasCredential(),
                    requirementState = requirementState,
                    claimState = claimState
                )
        }
    }

    companion object {
        /** A requested or granted claim decides the state; otherwise the locally computed
         * requirement is used, falling back to the stored requirement state.
         */
        private fun computeClaimState(
            fulfilledByHeuristic: Boolean?,
            requirementState: AchievementRequirementStateType?,
            claimState: AchievementClaimStateType?
        ): WrappedAchievement.State {
            // Fatal claim states fall through like no claim, so after a denied or failed claim the
            // achievement can be FULFILLED again and resubmitted. An unrecognized claim state
            // yields UNKNOWN and is dropped from the list.
            return when (claimState) {
                is AchievementClaimStateType.ClaimRequestedType -> CLAIM_REQUESTED
                is AchievementClaimStateType.ClaimedType -> CLAIMED
                is AchievementClaimStateType.UnrecognizedClaimStateType -> UNKNOWN
                is AchievementClaimStateType.FatalGenericType, is AchievementClaimStateType.FatalClaimRequestDeniedType, null ->
                    when (fulfilledByHeuristic) {
                        true -> FULFILLED
                        false -> NOT_FULFILLED
                        // Reached when the heuristic is null, as for HandledByBackend; having no
                        // stored requirement state then also means UNKNOWN.
                        null -> when (requirementState) {
                            AchievementRequirementStateType.NotFulfilled -> NOT_FULFILLED
                            Fulfilled -> FULFILLED
                            is AchievementRequirementStateType.OtherStateType -> UNKNOWN
                            null -> UNKNOWN
                        }
                    }
            }
        }
    }
}
