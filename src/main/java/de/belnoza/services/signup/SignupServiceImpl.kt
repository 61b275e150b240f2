/*
 * Supplies sign-up form configurations to two lists in the UI and sends the data users enter to
 * the backend. Each app state emission carries a configs URL, which is fetched into a shared,
 * replayed list. The card list filters that list per sign-up by location, loyalty cards, enabled
 * regions and stored dismissed or completed flags. The store list filters it without those flags.
 * Marking a sign-up dismissed or completed writes a timestamp to shared preferences, and that
 * write re-emits through the card list feed.
 */
package de.belnoza.services.signup

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import de.belnoza.common.monads.Optional
import de.belnoza.communication.BelnozaBackend
import de.belnoza.enums.Region
import de.belnoza.services.account.AccountService
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.location.LocationService
import de.belnoza.services.location.LocationState
import de.belnoza.services.location.BelnozaLocation
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.offers.targeting.TargetingEngine
import de.belnoza.services.regions.RegionService
import de.belnoza.services.regions.RegionState
import de.belnoza.services.regions.enabledRegionsLegacyFormat
import de.belnoza.services.signup.model.SignupResult
import de.belnoza.services.signup.model.config.SignupConfig
import de.belnoza.services.signup.model.config.SignupConfigs
import de.belnoza.util.logging.isNetworkError
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import retrofit2.Response
import unnamed.Credentials
import unnamed.DiagnosticLog
import unnamed.Lazy
import java.util.concurrent.TimeUnit

/**
 * Every dependency except prefs is reached through get() at the point of use, not when this object
 * is built.
 */
class SignupServiceImpl
public constructor(
        private val appStateManager: Lazy<AppStateManager>,
        private val backend: Lazy<BelnozaBackend>,
        private val accountService: Lazy<AccountService>,
        private val locationService: Lazy<LocationService>,
        private val targetingEngine: Lazy<TargetingEngine>,
        prefs: SharedPreferences,
        private val storeCardService: Lazy<LoyaltyCardService>,
        private val regionService: Lazy<RegionService>
) : SignupAPIService {

    companion object {

        private val LOG_TAG = "SignUpService"
        /**
         * This key and the next are suffixed with the signupId and hold a millisecond timestamp,
         * so each sign-up has its own flags.
         */
        private val SIGN_UP_CARD_LIST_DISMISSED_PREFIX = "sign_up_dismissed_"
        private val SIGN_UP_COMPLETED_PREFIX = "sign_up_completed_"

        private val MAX_SINGUPS_IN_CARD_LIST = 3
    }

    private val rxPrefs = RxSharedPreferences.create(prefs)

    // Built once, on the first backend call. The account must exist at that moment or the !!
    // throws. The same credential is then reused for every later call on this instance.
    private val basicAuthString by lazy {
        accountService
                .get()
                .account!!
                .let { account ->
                    Credentials.basic(
                            account.id.value,
                            account.secret
                    )
                }
    }

    // maxConcurrency 1 runs one config fetch at a time, in order. replay(1) hands late subscribers
    // the last list. refCount keeps the upstream subscribed for 20 seconds after the last
    // subscriber leaves.
    private val signupConfigsFeed: Flowable<List<SignupConfig>> = this.appStateManager.get().getAppStateFeed()
            .flatMapSingle({ retrieveSignUpConfigs(it.signupConfigsUrl) }, false, 1)
            .replay(1)
            .refCount(20, TimeUnit.SECONDS)

    override fun getSignupConfigsFeed() = signupConfigsFeed

    override fun getCardListSignupFeed(): Flowable<List<SignupConfig>> {
        return this.signupConfigsFeed
                .switchMap { configs -> filterSignupConfigsWhichShouldBeDisplayed(configs) }
                .map { signups ->
                    DiagnosticLog.debug("${LOG_TAG}: total available SignUp configs : ${signups.size}")
                    // Sorting is ascending by weight, then the list is cut to the maximum. For
                    // example, weights 5, 1, 3, 2 leave the configs weighted 1, 2 and 3.
                    signups.sortedBy { it.config.cardListSortWeight }.take(MAX_SINGUPS_IN_CARD_LIST)
                }
    }

    override fun getStoreListSignupFeed(): Flowable<List<SignupConfig>> {

        // Nothing is emitted until all four sources have emitted at least once. Dismissed and
        // completed flags play no part in this list.
        return Flowable.combineLatest(
                signupConfigsFeed,
                storeCardService.get().getAll(),
                regionService.get().getRegionStateFeed().map { it.enabledRegionsLegacyFormat() },
                locationService.get().getFilteredLocationStateFeed(100L),
                Function4
                { signups, cards, regions, location ->
                    signups.filter { isRelevantForStoreList(it, cards, regions, location.bestLocation) }
                })

    }

    // Takes the replayed list, or the next one, and stops. The result is None when no config has
    // this id, and it is an error if the feed completes without a value.
    override fun getSignupConfigSingle(signUpId: String): Single<Optional<SignupConfig>> {
        return signupConfigsFeed
                .map { signups -> Optional.ofNullable(signups.firstOrNull { it.signupId == signUpId }) }
                .firstOrError()
    }

    // Any HTTP response, failed or not, is turned into a SignupResult by
    // checkSignupDataSingleResponse rather than into an error.
    override fun submitSignupDataSingle(config: SignupConfig, data: SignupValues): Single<SignupResult> {

        return backend.get()
                .postSignupData(basicAuthString, config.submissionUrl, data)
                .flatMap { checkSignupDataSingleResponse(it) }
    }

    override fun dismissSignupInCardlist(signupConfig: SignupConfig) {
        val signUpId = signupConfig.signupId
        DiagnosticLog.info("Ignoring sign up with id $signUpId")
        // Any nonzero value makes shouldHideSignupInCardListFeed emit true, which removes this
        // sign-up from the card list.
        rxPrefs.getLong(SIGN_UP_CARD_LIST_DISMISSED_PREFIX + signUpId).set(System.currentTimeMillis())
    }

    override fun signupCompleted(signupConfig: SignupConfig) {
        rxPrefs.getLong(SIGN_UP_COMPLETED_PREFIX + signupConfig.signupId).set(System.currentTimeMillis())
    }

    // A null or blank URL gives an empty list without a network call.
    private fun retrieveSignUpConfigs(signupConfigsUrl: String?): Single<List<SignupConfig>> {
        return if (signupConfigsUrl.isNullOrBlank()) {
            Single.just(SignupConfigs.createEmpty().signups)
        } else {
            // retry(2) allows up to three attempts. onErrorReturn then turns any remaining failure
            // into empty configs, so this Single does not fail and the shared feed stays alive.
            backend.get()
                    .getSignupConfigs(basicAuthString, signupConfigsUrl!!)
                    .retry(2)
                    .onErrorReturn {
                        when (it.isNetworkError()) {
                            true -> DiagnosticLog.error("SignUpService: Signup configs retrieve failed due to networking")
                            false -> DiagnosticLog.info(it, "SignUpService: Signup configs retrieve failed with unexpected error")
                        }
                        SignupConfigs.createEmpty()
                    }
                    .map { it.signups.filter { areAllFieldsKnown(it) } }
        }
    }

    // A config is dropped if any page has null properties. A config with no pages is kept.
    private fun areAllFieldsKnown(signupConfig: SignupConfig): Boolean {
        for (page in signupConfig.pages) {
            if (page.properties == null) {
                return false
            }
        }
        return true
    }

    private fun filterSignupConfigsWhichShouldBeDisplayed(signups: List<SignupConfig>): Flowable<List<SignupConfig>> {
        // combineLatest over an empty list completes without emitting, so this shortcut is needed
        // for subscribers to receive an empty list.
        if (signups.isEmpty()) {
            return Flowable.just<List<SignupConfig>>(emptyList())
        }

        DiagnosticLog.debug("Signup configs count INITIAL: " + signups.size)

        val combinedFlowables = signups
                .map { signupConfig -> setupSignupVisibleInCardListFeed(signupConfig) }

        return Flowable.combineLatest(combinedFlowables
        ) { filteredSignupConfigs ->
            val result = arrayListOf<SignupConfig>()
            // The combiner receives the latest value of each per-config feed as an untyped array.
            // None carries no config and is skipped, and the order of the incoming configs is
            // kept.
            filteredSignupConfigs
                    .mapNotNullTo(result) { (it as? Optional<*>)?.value as? SignupConfig }
            result
        }
    }

    // Emits Optional.of(config) while the sign-up should be shown and None otherwise.
    // distinctUntilChanged stops repeat emissions when location or cards change without changing
    // visibility.
    private fun setupSignupVisibleInCardListFeed(signupConfig: SignupConfig): Flowable<Optional<SignupConfig>> {

        return Flowable.combineLatest(
                locationService.get().getFilteredLocationStateFeed(100L),
                storeCardService.get().getAll(),
                regionService.get().getRegionStateFeed(),
                shouldHideSignupInCardListFeed(signupConfig),
                Function4<LocationState, List<LoyaltyCardPlus>, RegionState, Boolean, Boolean>
                { location, cards, regions, shouldBeHidden ->
                    isRelevantForCardList(signupConfig, cards, regions.enabledRegionsLegacyFormat(), location.bestLocation) && !shouldBeHidden
                })
                .distinctUntilChanged()
                .map {
                    when (it) {
                        true -> Optional.of(signupConfig)
                        false -> Optional.None
                    }
                }
    }

    private fun shouldHideSignupInCardListFeed(signUpConfig: SignupConfig): Flowable<Boolean> {
        val signUpId = signUpConfig.signupId

        // The default of 0L makes a missing key read as not dismissed. The preference observable
        // emits the current value first and then each change.
        val hasBeenDismissedFlowable = rxPrefs.getLong(SIGN_UP_CARD_LIST_DISMISSED_PREFIX + signUpId, 0L)
                .asObservable()
                .toFlowable(BackpressureStrategy.LATEST)
                .map { it != 0L }

        val hasBeenCompletedFlowable = rxPrefs.getLong(SIGN_UP_COMPLETED_PREFIX + signUpId, 0L)
                .asObservable()
                .toFlowable(BackpressureStrategy.LATEST)
                .map { it != 0L }

        return Flowable.combineLatest(
                hasBeenDismissedFlowable,
                hasBeenCompletedFlowable,
                BiFunction<Boolean, Boolean, Boolean> { d, c -> d || c })
    }

    // Returns false when isShowInCardList is not true or there is no cardListTargeting. Otherwise
    // the targeting engine decides, using the set of providers of the user's loyalty cards.
    private fun isRelevantForCardList(signupConfig: SignupConfig, prideRel: List<LoyaltyCardPlus>, enabledRegions: Set<Region>, location: BelnozaLocation?): Boolean {
        val cardProviders = prideRel.map { it.provider }.toSet()
        return when (signupConfig.config.isShowInCardList) {
            true -> signupConfig.cardListTargeting?.let { targetingEngine.get().isRelevant(it, location, cardProviders, enabledRegions) } ?: false
            else -> false
        }
    }

    private fun isRelevantForStoreList(signupConfig: SignupConfig, prideRel: List<LoyaltyCardPlus>, enabledRegions: Set<Region>, location: BelnozaLocation?): Boolean {
        val cardProviders = prideRel.map { it.provider }.toSet()
        // The elvis operator binds tighter than &&, so a missing storeListTargeting counts as
        // false here.
        return signupConfig.config.isShowInStoreList
                && signupConfig.storeListTargeting?.let { targetingEngine.get().isRelevant(it, location, cardProviders, enabledRegions) } ?: false
    }

    private fun checkSignupDataSingleResponse(response: Response<SignupResult>): Single<SignupResult> {
        DiagnosticLog.info("SignUpService: checking the signup response: ${response.code()} ${response.body()}")
        // A successful response with an empty body and any unsuccessful response both become the
        // temporarily-not-available result.
        return if (response.isSuccessful) {
            Single.just(response.body() ?: SignupResult.createTemporarilyNotAvailableError())
        } else {
            Single.just(SignupResult.createTemporarilyNotAvailableError())
        }
    }
}
