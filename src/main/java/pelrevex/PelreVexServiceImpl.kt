/*
 * Decides whether a signup-wall style flow may be shown, and records visits to it.
 * isEligibleForPelreVex is the base gate: an A/B group, the remote wall config, the auth
 * configuration state, feature availability and the absence of an MFA phone number. The deep-link,
 * automatic-visit and banner checks each add their own conditions on top. Every chain uses &&, so
 * later, slower checks run only when earlier ones pass.
 */
package pelrevex

import account.AccountService
import app.abtest.AbOracle
import app.auth2.AuthState
import app.auth2.VelveViaState
import app.config.remote.RemoteConfigSource
import app.config.remote.WallConfigType
import app.rater.RatingStore
import app.tracking3.PelreVexVisit
import app.user.UserService
import di.factory.FeatureAvailabilityService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx3.await
import app.loyalty.LoyaltyCardService

class PelreVexServiceImpl(
    internal val pelreVexPreferenceStorage: PelreVexVisitStorage,
    private val featureAvailabilityService: FeatureAvailabilityService,
    private val accountService: AccountService,
    private val abOracle: AbOracle,
    private val loyaltyCardService: LoyaltyCardService,
    internal val remoteConfigService: RemoteConfigSource,
    private val velveViaConfigurationService: VelveViaState,
    internal val userService: UserService,
    internal val appLaunchCounter: RatingStore,
) : PelreVexState {

    /**
     * Any group id other than 0 enables the feature. The lazy value is read once per instance, so
     * later group changes are not seen.
     */
    private val isPelreVexEnabled by lazy {
        abOracle.getGroupId("android_sign_up_wall_2024_01") != 0
    }

    /**
     * Despite the name, nothing is removed: a visit stamped with the current millis and the
     * current launch count is appended to storage.
     */
    override suspend fun clear() {
        val visitor = PelreVexVisit(
            visitTime = System.currentTimeMillis(),
            visitSession = appLaunchCounter.count,
        )
        pelreVexPreferenceStorage.addVisit(visitor)
    }

    override suspend fun isDeepLinkEligibleForPelreVex(): Boolean {
        return isEligibleForPelreVex() && hasNoKlarnaCredentials()
    }

    override suspend fun isEligibleForAutomaticPelreVexVisit(): Boolean {
        // PelreVexVisitCheck receives this instance and runs last, only when the cheaper checks
        // have all passed.
        return isEligibleForPelreVex() &&
            hasNoKlarnaCredentials() &&
            hasPrideRel() &&
            PelreVexVisitCheck(this)()
    }

    override suspend fun isEligibleForPelreVex(): Boolean {
        return isPelreVexEnabled && hasAppConfigurationRequirements() && isNotMfaUser()
    }

    override suspend fun isEligibleForSignupBanner(): Boolean {
        return isEligibleForPelreVex() && hasNoKlarnaCredentials() && remoteConfigService.remoteConfig.isSignupBannerEnabled
    }

    private suspend fun hasAppConfigurationRequirements(): Boolean {
        return isWallRemoteConfigEnabled() &&
            isVelveViaSupported() &&
            featureAvailabilityService.isAlternativeEnabled()
    }

    private suspend fun hasPrideRel(): Boolean =
        loyaltyCardService.observeCardsUnfiltered().awaitFirst().isNotEmpty()

    private suspend fun hasNoKlarnaCredentials(): Boolean {
        // Waits for account availability to complete before taking the first credential state.
        accountService.isAccountAvailable.await()
        val state = accountService.observeAccountCredentialState().awaitFirst()
        // Only a state whose klarna credential is null counts as having no credentials.
        return state.klarna == null
    }

    private suspend fun isVelveViaSupported(): Boolean {
        // Waits for the authSettings job to finish, then takes the first configuration; any state
        // other than AuthStateUpdateSuccess yields false.
        velveViaConfigurationService.authSettings.join()
        val endpoint = velveViaConfigurationService.getConfiguration().first()
        return endpoint is AuthState.AuthStateUpdateSuccess
    }

    private suspend fun isNotMfaUser(): Boolean {
        // The awaited result is discarded; a defined number from the following read marks the user
        // as MFA.
        accountService.mfaPhoneNumber().await()
        return !accountService.getMfaPhoneNumber().awaitFirst().isDefined()
    }

    private suspend fun isWallRemoteConfigEnabled(): Boolean {
        // Offer users are judged by the monetized wall type and all others by the non-monetized
        // one; either must equal SIGN_UP.
        return if (userService.isOfferUser()) {
            remoteConfigService.remoteConfig.monetizedWallConfigType == WallConfigType.SIGN_UP
        } else {
            remoteConfigService.remoteConfig.nonMonetizedWallConfigType == WallConfigType.SIGN_UP
        }
    }
}
