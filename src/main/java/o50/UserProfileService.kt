package o50

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import wallet.WalletService

/**
 * The pay user profile and the events of its ID check (the ixsafen capture flow). Each event is
 * reported to the pay backend, which keeps the profile's verification status.
 */
class UserProfileService(private val walletService: WalletService) {

    enum class UserProfileVerificationStatus { UNVERIFIED, REQUESTED, IN_REVIEW, FAILED, BANKS_REQUESTED }

    data class Verification(val userProfileVerificationStatus: UserProfileVerificationStatus?)

    data class UserProfile(val verification: Verification?)

    /** The profile as last loaded; value is null until the pay backend gave one. */
    data class ProfileState(val value: UserProfile?)

    private val profile = BehaviorSubject.createDefault(ProfileState(null))
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The profile; each subscription loads it again from the pay backend. */
    fun observeUserProfile(): Observable<ProfileState> = profile.doOnSubscribe { load() }

    /** The profile with the action that goes with a change of it: reloading the wallet, whose setup waits for a verified profile. */
    fun observeProfileDetails(): Observable<Pair<UserProfile?, () -> Unit>> =
        observeUserProfile().map { state -> state.value to { walletService.refresh() } }

    fun onIxsafenFlowRequested() = report("FLOW_REQUESTED")

    fun onIxsafenDataSent() = report("DATA_SENT")

    fun onIxsafenFlowFailed() = report("FLOW_FAILED")

    fun onIxsafenBanksRequested() = report("BANKS_REQUESTED")

    private fun load() {
        scope.launch { walletService.getVerificationStatus()?.let { publish(it) } }
    }

    private fun report(event: String) {
        scope.launch { walletService.sendVerificationEvent(event)?.let { publish(it) } }
    }

    private fun publish(status: String) {
        val known = UserProfileVerificationStatus.values().firstOrNull { it.name == status }
        profile.onNext(ProfileState(UserProfile(Verification(known))))
    }
}
