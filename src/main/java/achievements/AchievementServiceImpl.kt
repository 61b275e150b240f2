/*
 * Serves achievements by reading six synced collections, one global definition list and five under
 * the signed-in user's path, and merging them with account recovery and loyalty card streams.
 * observeAchievements feeds all eight into AchievementCombiner, which calls the companion's
 * resolveAchievementState for each entry. claimAchievement writes a ClaimRequested claim state
 * into the matching user collection under the achievement's resource id. A session id must exist
 * when the service is constructed, because the collection fields resolve the user path during
 * initialisation.
 */
package achievements

import account.AccountService
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import de.belnoza.syncclient.path.CollectionPath
import h50.k_2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.internal.functions.Functions
import app.model.Achievement
import app.model.AchievementClaimState
import app.model.AchievementClaimStateType
import app.model.AchievementRequirement
import app.model.AchievementRequirementState
import app.model.AchievementRequirementStateType
import model.AchievementRequirementType
import app.model.SyncObjectReference
import app.model.UserAchievement
import app.model.UserAchievementClaimState
import app.model.UserAchievementRequirementState
import util.unsafeLazy

class AchievementServiceImpl(
    private val accountService: AccountService,
    private val syncedDataStore: SyncedDataStoreApi,
    private val loyaltyCardService: LoyaltyCardService
) : AchievementService {

    /**
     * Lazy, but the non-lazy collection fields below read paths derived from it during
     * construction, so it is evaluated in the constructor; a null sessionStore or id then makes
     * the !! throw and the service cannot be created.
     */
    private val userPath by unsafeLazy {
        CollectionPath("users", accountService.sessionStore?.id?.value!!)
    }

    /**
     * The only collection outside the user path: achievement definitions addressed by a
     * single-segment path.
     */
    private val globalAchievements =
        syncedDataStore.loadCollection(CollectionPath(listOf("achievements")), Achievement)

    private val globalRequirementStatesPath by unsafeLazy { userPath.append("achievement-requirement-states") }
    /**
     * Despite the "global" prefix, per-user progress on global achievements lives under the user's
     * path and is matched to globalAchievements entries by resource id.
     */
    private val globalRequirementStates =
        syncedDataStore.loadCollection(globalRequirementStatesPath, AchievementRequirementState)

    private val globalClaimStatesPath by unsafeLazy { userPath.append("achievement-claim-states") }
    private val globalClaimStates =
        syncedDataStore.loadCollection(globalClaimStatesPath, AchievementClaimState)

    /**
     * Achievements specific to this user; the two collections below hold their requirement and
     * claim states.
     */
    private val userAchievementsPath by unsafeLazy { userPath.append("user-achievements") }
    private val userAchievements =
        syncedDataStore.loadCollection(userAchievementsPath, UserAchievement)

    private val userRequirementStatesPath by unsafeLazy { userPath.append("user-achievement-requirement-states") }
    private val userRequirementStates =
        syncedDataStore.loadCollection(userRequirementStatesPath, UserAchievementRequirementState)

    private val userClaimStatesPath by unsafeLazy { userPath.append("user-achievement-claim-states") }
    private val userClaimStates =
        syncedDataStore.loadCollection(userClaimStatesPath, UserAchievementClaimState)

    override fun observeAchievements(): k_2<List<CategoryListAction>> {
        val accountRecoveryCredentialsStates = accountService.accountEvents()
        val prideRelObservation = loyaltyCardService.observeCards()

        // combineLatest emits nothing until all eight sources have produced a value, so one silent
        // source keeps the list from appearing. After that, any emission recomputes the whole
        // list.
        val backendAchievements = Flowable.combineLatest(
            globalAchievements,
            globalRequirementStates,
            globalClaimStates,
            userAchievements,
            userRequirementStates,
            userClaimStates,
            accountRecoveryCredentialsStates,
            prideRelObservation,
            AchievementCombiner(this)
        )

        // Logs every emitted list of achievements.
        return k_2(backendAchievements, AchievementLogger, Functions.emptyConsumer(), Functions.EMPTY_ACTION)
    }

    /**
     * Only a FULFILLED entry may be claimed; every other status returns without writing. A
     * FatalGeneric or FatalClaimRequestDenied claim falls back to the fulfilment status, so a
     * failed claim can be requested again.
     */
    override fun claimAchievement(wrappedAchievement: CategoryListAction) {
        when (wrappedAchievement.status) {
            CategoryListAction.CancelledAction.FULFILLED -> {
            }
            else -> return
        }

        when (wrappedAchievement) {
            is CategoryListAction.FinishedAction -> {
                // An existing claim state is copied with only its state replaced, keeping its
                // reference and unknownFields; otherwise a new one references the achievement by
                // its path identifier.
                val claimState = wrappedAchievement.claimState?.let {
                    it.data.copy(state = AchievementClaimStateType.ClaimRequested)
                } ?: AchievementClaimState(
                    achievementReference = SyncObjectReference(wrappedAchievement.achievement.path.identifier()),
                    state = AchievementClaimStateType.ClaimRequested,
                    unknownFields = emptyMap()
                )

                // Saved under the achievement's resource id, the key AchievementCombiner matches
                // on, so a later combined list pairing this state resolves the entry to
                // CLAIM_REQUESTED.
                syncedDataStore.save(
                    SyncedData(
                        path = globalClaimStatesPath.resource(wrappedAchievement.achievement.path.resourceId),
                        data = claimState
                    ), AchievementClaimState
                )
            }
            is CategoryListAction.OfferDetailViewModelFactory -> {
                // As in the global branch, but builds a UserAchievementClaimState for the user
                // claim-state collection.
                val claimState = wrappedAchievement.claimState?.let {
                    it.data.copy(state = AchievementClaimStateType.ClaimRequested)
                } ?: UserAchievementClaimState(
                    achievementReference = SyncObjectReference(wrappedAchievement.achievement.path.identifier()),
                    state = AchievementClaimStateType.ClaimRequested,
                    unknownFields = emptyMap()
                )

                syncedDataStore.save(
                    SyncedData(
                        path = userClaimStatesPath.resource(wrappedAchievement.achievement.path.resourceId),
                        data = claimState
                    ), UserAchievementClaimState
                )
            }
        }
    }

    companion object {
        /**
         * Client-checkable requirement types compute a fulfilled flag from the cards or recovery
         * credentials. Backend-handled types pass null, so only the synced requirement state
         * counts.
         */
        internal fun resolveAchievementState(
            service: AchievementServiceImpl,
            requirement: AchievementRequirement,
            requirementState: AchievementRequirementStateType?,
            claimState: AchievementClaimStateType?,
            prideRel: List<LoyaltyCardPlus>,
            accountRecoveryCredentialsState: AccountRecoveryCredentialsState,
        ): CategoryListAction.CancelledAction {

            // An UnrecognizedRequirement yields UNKNOWN, which AchievementCombiner filters out.
            return when (requirement.requirementType) {
                AchievementRequirementType.HandledByBackendRequirement -> {
                    resolveClaimState(
                        null,
                        requirementState,
                        claimState
                    )
                }
                AchievementRequirementType.RequiredToHaveLoyaltyCardRequirement -> {
                    // True once the card count reaches totalFulfillmentCount: with 2 cards, a
                    // count of 2 gives true and a count of 3 gives false. A missing count becomes
                    // Long.MAX_VALUE, which no list size reaches.
                    resolveClaimState(
                        (prideRel.size >= (requirement.totalFulfillmentCount ?: Long.MAX_VALUE)),
                        requirementState,
                        claimState
                    )
                }
                // Ignores claim state entirely, so even a claimed entry shows NOT_FULFILLED and
                // claimAchievement refuses it.
                AchievementRequirementType.NeverRequirement -> CategoryListAction.CancelledAction.NOT_FULFILLED
                AchievementRequirementType.RequiredToHaveRecoveryMethodRequirement -> {
                    resolveClaimState(
                        accountRecoveryCredentialsState.hasCredential(),
                        requirementState,
                        claimState
                    )
                }
                is AchievementRequirementType.UnrecognizedRequirement -> CategoryListAction.CancelledAction.UNKNOWN
            }
        }

        /**
         * ClaimRequested and Claimed decide the status regardless of fulfilment. For
         * FatalClaimRequestDenied, FatalGeneric or no claim, a non-null fulfilled flag wins, and
         * only a null flag defers to requirementState. Example: FatalGeneric, a null flag and
         * Fulfilled give FULFILLED.
         */
        private fun resolveClaimState(
            fulfilled: Boolean?,
            requirementState: AchievementRequirementStateType?,
            claimState: AchievementClaimStateType?
        ): CategoryListAction.CancelledAction {
            return when (claimState) {
                AchievementClaimStateType.ClaimRequested -> {
                    CategoryListAction.CancelledAction.CLAIM_REQUESTED
                }
                AchievementClaimStateType.Claimed -> {
                    CategoryListAction.CancelledAction.CLAIMED
                }
                // This branch, FatalGeneric and null share identical fallback logic; editing only
                // one would make the same fulfilment show differently depending on the claim
                // outcome.
                AchievementClaimStateType.FatalClaimRequestDenied -> {
                    when (fulfilled) {
                        true -> {
                            CategoryListAction.CancelledAction.FULFILLED
                        }
                        false -> {
                            CategoryListAction.CancelledAction.NOT_FULFILLED
                        }
                        null -> {
                            when (requirementState) {
                                AchievementRequirementStateType.Fulfilled -> {
                                    CategoryListAction.CancelledAction.FULFILLED
                                }
                                AchievementRequirementStateType.NotFulfilled -> {
                                    CategoryListAction.CancelledAction.NOT_FULFILLED
                                }
                                is AchievementRequirementStateType.UnrecognizedRequirementState -> {
                                    CategoryListAction.CancelledAction.UNKNOWN
                                }
                                // A missing requirement state yields UNKNOWN, so the combiner
                                // hides the entry until one arrives.
                                null -> {
                                    CategoryListAction.CancelledAction.UNKNOWN
                                }
                            }
                        }
                    }
                }
                AchievementClaimStateType.FatalGeneric -> {
                    when (fulfilled) {
                        true -> {
                            CategoryListAction.CancelledAction.FULFILLED
                        }
                        false -> {
                            CategoryListAction.CancelledAction.NOT_FULFILLED
                        }
                        null -> {
                            when (requirementState) {
                                AchievementRequirementStateType.Fulfilled -> {
                                    CategoryListAction.CancelledAction.FULFILLED
                                }
                                AchievementRequirementStateType.NotFulfilled -> {
                                    CategoryListAction.CancelledAction.NOT_FULFILLED
                                }
                                is AchievementRequirementStateType.UnrecognizedRequirementState -> {
                                    CategoryListAction.CancelledAction.UNKNOWN
                                }
                                null -> {
                                    CategoryListAction.CancelledAction.UNKNOWN
                                }
                            }
                        }
                    }
                }
                // No claim yet; a fulfilled entry here is what claimAchievement accepts.
                null -> {
                    when (fulfilled) {
                        true -> {
                            CategoryListAction.CancelledAction.FULFILLED
                        }
                        false -> {
                            CategoryListAction.CancelledAction.NOT_FULFILLED
                        }
                        null -> {
                            when (requirementState) {
                                AchievementRequirementStateType.Fulfilled -> {
                                    CategoryListAction.CancelledAction.FULFILLED
                                }
                                AchievementRequirementStateType.NotFulfilled -> {
                                    CategoryListAction.CancelledAction.NOT_FULFILLED
                                }
                                is AchievementRequirementStateType.UnrecognizedRequirementState -> {
                                    CategoryListAction.CancelledAction.UNKNOWN
                                }
                                null -> {
                                    CategoryListAction.CancelledAction.UNKNOWN
                                }
                            }
                        }
                    }
                }
                is AchievementClaimStateType.Unrecognized -> {
                    // Overrides fulfilment, so the entry is filtered out of the list.
                    CategoryListAction.CancelledAction.UNKNOWN
                }
            }
        }
    }
}
