package de.belnoza.services.action_hint

import android.content.SharedPreferences

import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.atLeastOneCredentialAvailable
import de.belnoza.services.app_launch.AppLaunchCounter
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.passbook.PassService
import de.belnoza.services.permissions.PermissionService
import de.belnoza.services.settings.SettingsService

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import unnamed.bad
import unnamed.bak
import unnamed.bby
import unnamed.bce
import unnamed.bcf
import unnamed.bkg
import unnamed.wu

class ActionHintServiceImpl(
    private val accountService: AccountService,
    private val settingsService: SettingsService,
    private val loyaltyCardService: LoyaltyCardService,
    private val permissionService: PermissionService,
    private val passService: PassService,
    private val appLaunchCounter: AppLaunchCounter,
    private val prefs: SharedPreferences
) : ActionHintService {


    companion object {
        /**
         * All minimums are inclusive, since the checks below use >=.
         */
        private const val RATE_APP_MIN_APP_LAUNCHES = 14
        private const val PASSBOOK_HINT_MIN_CARDS = 5
        private const val PASSBOOK_HINT_MIN_APP_STARTS = 10
        private const val CARD_ASSIST_MIN_CARDS = 2
        private const val RATE_APP_MIN_CARDS = 3
        private const val CARD_ASSIST_MIN_CARDS_OPENED = 10
        private const val OFFER_LIST_PERMISSION_MIN_CARDS = 1
        /**
         * This timestamp is shared by all hint types. Both dismissing and finishing a hint update
         * it.
         */
        private const val PREFS_LAST_ACTIONHINT_CLOSED_TIMESTAMP = "last_actionhint_closed_timestamp"
    }

    private val rxSharedPreferences = wu.a(prefs)

    /**
     * Built on first access, one feed per type. Every caller for a type then gets the same shared
     * feed instead of a new subscription chain.
     */
    private val actionHintCoolDowns: Map<ActionHintType, bak<Boolean>> by lazy {
        ActionHintType.values()
            // create a screen hint feed for all types
            .map { it to setupDismissedCooldownFeed(it) }
            // throw all types in a map, for later lookup
            .toMap()
    }

    /**
     * this will provide a hint feed to show a hint.
     * will trigger only if hint has not been dismissed recently and all conditions for that
     * hint are fulfilled
     */
    override fun shouldDisplayActionHintFeed(type: ActionHintType): bak<Boolean> =
        // access the map for a given type and return an empty feed if there is none
        actionHintCoolDowns[type] ?: bak.b()


    /**
     * marks a actionHint as dismissed. If actionHint is dismissed multiple times, the cooldown
     * duration increases
     */
    override fun dismissActionHint(type: ActionHintType) {
        // A missing key counts as 0 dismissals. The per-type and shared timestamps go in one edit
        // so both feeds see the same closing time.
        val currentCoolDownFactor = prefs.getInt(getSharedPrefKeyForDismissCount(type), 0)
        prefs.edit()
            .putLong(getSharedPrefKeyForLastDismiss(type), System.currentTimeMillis())
            .putInt(getSharedPrefKeyForDismissCount(type), currentCoolDownFactor + 1)
            .putLong(PREFS_LAST_ACTIONHINT_CLOSED_TIMESTAMP, System.currentTimeMillis())
            .apply()
    }

    /**
     * prepares all necessary rx structures for a given ActionHint type
     */
    private fun setupDismissedCooldownFeed(type: ActionHintType): bak<Boolean> =
        // combine two streams for creating a trigger
        bak.a(
            // first stream: timestamp for re-offering the action hint
            bak
                .a(
                    rxSharedPreferences
                        .b(getSharedPrefKeyForLastDismiss(type))
                        .b()
                        .a(bad.LATEST),
                    rxSharedPreferences
                        .a(getSharedPrefKeyForDismissCount(type))
                        .b()
                        .a(bad.LATEST),
                    rxSharedPreferences
                        .b(PREFS_LAST_ACTIONHINT_CLOSED_TIMESTAMP)
                        .b()
                        .a(bad.LATEST),
                    bce<Long, Int, Long, Long> { lastDismissTimestamp, dismissCount, lastActionhintClosedTimestsamp ->
                        val cooldown = (type.coolDownMillis * (1 + dismissCount / 10f)).roundToInt()
                        // A hint becomes due at whichever is later: one day after any hint was
                        // last closed, or its own cooldown after its last dismissal. Each
                        // dismissal adds 10% of the base cooldown. With a 7-day base and 5
                        // dismissals, the wait is 7 × 1.5 = 10.5 days after the last dismissal.
                        Math.max(lastActionhintClosedTimestsamp+TimeUnit.DAYS.toMillis(1L), lastDismissTimestamp + cooldown)
                    })
                // transform the returned timestamp,
                .a(100, TimeUnit.MILLISECONDS, bkg.a())
                .j { nextHintTimestamp ->
                    val timeMillisUntilNextHint = nextHintTimestamp - System.currentTimeMillis()

                    // the new value returned will either be the last true value, or the next time
                    // this needs to be true as well
                    if (timeMillisUntilNextHint <= 0) {
                        // if we should show the hint is already, just return a steady "true" feed
                        bak.a(true)
                    } else {
                        // if there's still some waiting to do, delay a steady "true"
                        bak.a(true)
                            .b(timeMillisUntilNextHint, TimeUnit.MILLISECONDS, bkg.a())
                            .c(false) // initial value will be "false", until cooldown has passed
                    }
                },

            // second stream: this type specific trigger conditions feed
            setupTypeSpecificTriggerConditionFeed(type),

            // for triggering we want to combine both into
            bby<Boolean, Boolean, Boolean> { cooldownPassed, typeConditionFulfilled ->
                // value that should be returned, if cooldown is over AND condition are fulfilled
                return@bby cooldownPassed && typeConditionFulfilled
            })
            // keep the latest value and share it between subscribers
            .a(1)
            .b(20L, TimeUnit.SECONDS)

    /**
     * The per-type keys come from sharedPrefsStorageKey. Changing a suffix leaves the stored
     * dismiss state behind under the old key.
     */
    private fun getSharedPrefKeyForLastDismiss(type: ActionHintType) =
        type.sharedPrefsStorageKey + "_last_dismiss"

    private fun getSharedPrefKeyForDismissCount(type: ActionHintType) =
        type.sharedPrefsStorageKey + "_dismiss_count"


    /**
     * prepares the trigger condition feed for a given ActionHint type
     */
    private fun setupTypeSpecificTriggerConditionFeed(type: ActionHintType): bak<Boolean> =
        when (type) {
            // This when has no else, so every ActionHintType needs a branch here.
            ActionHintType.CARD_LIST_RATE_APP -> setupTriggerConditionCardListRateAppFeed()
            ActionHintType.CARD_LIST_CARD_ASSISTANT -> setupTriggerConditionCardListSelveVioFeed()
            ActionHintType.OFFER_LIST_LOCATION_PERMISSION -> setupTriggerConditionOfferListLocationPermissionFeed()
            ActionHintType.CARD_LIST_PASSBOOK_SUPPORT -> setupTriggerConditionPassbookHintFeed()
            ActionHintType.CARD_LIST_BACKUP_DEPRECATED -> setupTriggerConditionBackupDeprecatedFeed()
            ActionHintType.CARD_LINKED_COUPON_ABOUT -> setupTriggerConditionAlreLinHintFeed()
        }

    /**
     * Apart from the cooldown, this hint only needs to be not finished yet.
     */
    private fun setupTriggerConditionAlreLinHintFeed(): bak<Boolean> =
        hasFinishedActionHintFeed(ActionHintType.CARD_LINKED_COUPON_ABOUT).g { !it }

    /**
     * Shown only while location permission is not granted and at least one card exists.
     */
    private fun setupTriggerConditionOfferListLocationPermissionFeed(): bak<Boolean> =
        bak.a(
            permissionService.locationPermissionFeed,
            hasEnoughCardsFeed(OFFER_LIST_PERMISSION_MIN_CARDS),
            bby<Boolean, Boolean, Boolean> { permissionGranted, hasEnoughCards ->
                !permissionGranted && hasEnoughCards
            })

    private fun setupTriggerConditionCardListRateAppFeed(): bak<Boolean> =
        bak.a(
            hasEnoughCardsFeed(RATE_APP_MIN_CARDS),
            hasEnoughAppStartsFeed(RATE_APP_MIN_APP_LAUNCHES),
            hasFinishedActionHintFeed(ActionHintType.CARD_LIST_RATE_APP),
            bce<Boolean, Boolean, Boolean, Boolean> { hasEnoughCards, hasEnoughLaunches, hasFinishedAppRating ->
                hasEnoughCards && hasEnoughLaunches && !hasFinishedAppRating
            })

    private fun setupTriggerConditionCardListSelveVioFeed(): bak<Boolean> =
        bak.a(
            settingsService.isCardAssistEnabledFeed(),
            hasEnoughCardOpensFeed(CARD_ASSIST_MIN_CARDS_OPENED),
            hasEnoughCardsFeed(CARD_ASSIST_MIN_CARDS),
            bce<Boolean, Boolean, Boolean, Boolean> { cardAssistIsEnabled, hasEnoughCardOpens, hasEnoughCards ->
                !cardAssistIsEnabled && hasEnoughCardOpens && hasEnoughCards
            })

    /**
     * Needs an unfinished hint, no passes, at least 5 cards and at least 10 app starts.
     */
    private fun setupTriggerConditionPassbookHintFeed(): bak<Boolean> =
        bak.a(
            hasFinishedActionHintFeed(ActionHintType.CARD_LIST_PASSBOOK_SUPPORT),
            passService.allFeed.g { it.isEmpty() },
            hasEnoughCardsFeed(PASSBOOK_HINT_MIN_CARDS),
            hasEnoughAppStartsFeed(PASSBOOK_HINT_MIN_APP_STARTS),
            bcf<Boolean, Boolean, Boolean, Boolean, Boolean> { hasFinishedPassbookHint, hasNoPasses, hasEnoughCards, hasEnoughAppStarts ->
                !hasFinishedPassbookHint && hasNoPasses && hasEnoughCards && hasEnoughAppStarts
            })

    /**
     * hadLegacyBackupAccount() runs once when this feed is built, so its answer is fixed for the
     * life of the feed.
     */
    private fun setupTriggerConditionBackupDeprecatedFeed(): bak<Boolean> =
        bak.a(
            hasFinishedActionHintFeed(ActionHintType.CARD_LIST_BACKUP_DEPRECATED),
            bak.a(accountService.hadLegacyBackupAccount()),
            accountService.accountRecoveryCredentialsStateFeed.g { it.atLeastOneCredentialAvailable() },
            bce<Boolean, Boolean, Boolean, Boolean> { hasFinishedHint, hadBackupAccount, syncAccountIsLinked ->
                !hasFinishedHint && hadBackupAccount && !syncAccountIsLinked
            })


    /**
     * Finishing also sets the shared closed timestamp, so every other hint waits at least a day
     * after this one.
     */
    override fun finishActionHint(type: ActionHintType) {
        prefs.edit()
            .putLong(getSharedPrefKeyForLastFinished(type), System.currentTimeMillis())
            .putLong(PREFS_LAST_ACTIONHINT_CLOSED_TIMESTAMP, System.currentTimeMillis())
            .apply()
    }

    /**
     * The shared closed timestamp is kept, so the one-day gap after the last closed hint still
     * applies to a reset hint.
     */
    override fun resetActionHint(type: ActionHintType) {
        prefs.edit()
            .remove(getSharedPrefKeyForLastDismiss(type))
            .remove(getSharedPrefKeyForDismissCount(type))
            .remove(getSharedPrefKeyForLastFinished(type))
            .apply()
    }

    private fun getSharedPrefKeyForLastFinished(type: ActionHintType) =
        type.sharedPrefsStorageKey + "_last_finished"

    /**
     * Any stored finish time above zero counts as finished, whenever it was written.
     */
    private fun hasFinishedActionHintFeed(type: ActionHintType): bak<Boolean> =
        rxSharedPreferences.b(getSharedPrefKeyForLastFinished(type))
            .b()
            .a(bad.LATEST)
            .g { lastFinishTimestamp -> lastFinishTimestamp > 0 }

    private fun hasEnoughAppStartsFeed(minAppStarts: Int): bak<Boolean> =
        appLaunchCounter
            .observeCount()
            .g { launchCount -> launchCount >= minAppStarts }

    private fun hasEnoughCardsFeed(minCards: Int): bak<Boolean> =
        loyaltyCardService
            .getAll()
            .g { prideRel -> prideRel.size >= minCards }

    /**
     * This counts all opens summed over every card, not how many distinct cards were opened.
     */
    private fun hasEnoughCardOpensFeed(requiredCardOpens: Int): bak<Boolean> =
        loyaltyCardService
            .getAll()
            .g { prideRel ->
                prideRel.sumBy { it.usageProfile.usageCount }
            }
            .g { it >= requiredCardOpens }
}
