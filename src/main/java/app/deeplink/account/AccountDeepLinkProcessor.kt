/*
 * Turns a deep-link Uri into a DeepLinkAction, choosing the branch from the first path segment
 * and, under settings, from the later segments. Most branches return a DeepLinkTab to select,
 * followed by an Intent to launch on top of it. The invite branch first waits for a referral
 * redemption, and the config branch only changes the country override and returns null. The three
 * services are wrapped in Lazy and resolved with get() only inside the branches that use them. Any
 * unknown first segment, and an empty path, yields null.
 */
package app.deeplink.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink2.DeepLinkAction
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkTab
import app.deeplink2.NavigationTarget
import app.referral.ReferralRepository
import accountrecovery.AuthSource
import country.CountryCode
import country.CountryService
import contract.NotificationSettingsIntentFactory
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementActivity
import de.belnoza.belnoza.feature.account.ui.achievement.share.SettingsShareActivity
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterGoogleActivity
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListActivity
import de.belnoza.belnoza.feature.account.ui.wall.PelreVexActivity
import inject.Lazy
import klarna.KlarnaDisplaySource
import kotlinx.coroutines.rx3.await
import logging.Logger
import pelrevex.PelreVexState

class AccountDeepLinkProcessor(
    private val referralService: Lazy<ReferralRepository>,
    private val countryService: Lazy<CountryService>,
    private val pelreVexService: Lazy<PelreVexState>,
    private val context: Context
) : DeepLinkHandler {

    /**
     * The getter builds a new single-element list on every read; this is the one value this
     * handler reports through the DeepLinkHandler paths contract.
     */
    override val paths: List<String>
        get() = listOf("app.cardwallet.example")
    override suspend fun handle(uri: Uri): DeepLinkAction? {
        // getOrNull keeps an empty path from throwing: it gives null, which falls to the else
        // branch and returns null.
        return when (uri.pathSegments.getOrNull(0)) {

            "settings" -> {
                // containsAll ignores order and position, so settings/share/achievements also
                // lands here; this branch must stay ahead of the plain achievements test, because
                // any path that passes this one would pass that one too.
                if (uri.pathSegments.containsAll(
                        listOf(
                            "settings",
                            "achievements",
                            "share"
                        )
                    )
                ) {
                    val intent = Intent(context, SettingsShareActivity::class.java)
                    // Every settings branch builds the same two-element list, with the SETTINGS
                    // tab first and the screen-specific intent second.
                    DeepLinkAction(
                        listOf(
                            NavigationTarget.ScreenTarget(DeepLinkTab.SETTINGS),
                            NavigationTarget.IntentTarget(intent)
                        )
                    )
                } else if (uri.pathSegments.containsAll(
                        listOf(
                            "settings",
                            "achievements"
                        )
                    )
                ) {
                    val intent = Intent(context, SettingsAchievementActivity::class.java)
                    DeepLinkAction(
                        listOf(
                            NavigationTarget.ScreenTarget(DeepLinkTab.SETTINGS),
                            NavigationTarget.IntentTarget(intent)
                        )
                    )
                } else if (uri.pathSegments.containsAll(
                        listOf(
                            "settings",
                            "register-account"
                        )
                    )
                ) {
                    // The receiving activity has to read the same "auth_source" key to see
                    // AuthSource.ACCOUNT.
                    val intent = Intent(context, AccountRegisterActivity::class.java)
                        .putExtra(
                            "auth_source", AuthSource.ACCOUNT
                        )
                    DeepLinkAction(
                        listOf(
                            NavigationTarget.ScreenTarget(DeepLinkTab.SETTINGS),
                            NavigationTarget.IntentTarget(intent)
                        )
                    )
                } else if (uri.pathSegments.containsAll(
                        listOf(
                            "settings",
                            "notifications"
                        )
                    )
                ) {
                    val intent =
                        NotificationSettingsIntentFactory.createIntent(
                            context
                        )
                    DeepLinkAction(
                        listOf(
                            NavigationTarget.ScreenTarget(DeepLinkTab.SETTINGS),
                            NavigationTarget.IntentTarget(intent)
                        )
                    )
                } else if (uri.pathSegments.containsAll(
                        listOf(
                            "settings",
                            "card_assistant"
                        )
                    )
                ) {
                    val intent = Intent(context, SettingsSelveVioActivity::class.java)
                    DeepLinkAction(
                        listOf(
                            NavigationTarget.ScreenTarget(DeepLinkTab.SETTINGS),
                            NavigationTarget.IntentTarget(intent)
                        )
                    )
                } else if (uri.pathSegments.containsAll(
                        listOf(
                            "settings",
                            "account_registration"
                        )
                    )
                ) {
                    // Unlike register-account above, the account_registration segment opens a
                    // different activity through its own factory, with the same
                    // AuthSource.ACCOUNT.
                    val intent = AccountRegisterGoogleActivity.GoogleLaunchIntentFactory
                        .createIntent(
                        context, AuthSource.ACCOUNT
                    )
                    DeepLinkAction(
                        listOf(
                            NavigationTarget.ScreenTarget(DeepLinkTab.SETTINGS),
                            NavigationTarget.IntentTarget(intent)
                        )
                    )
                } else if (uri.pathSegments.containsAll(
                        listOf(
                            "settings",
                            "create_share"
                        )
                    )
                ) {
                    // A single space joins the localized share text and the fixed link, so the
                    // shared text is the string resource followed by the link.
                    val message = context.getString(R.string.share_text_ab_test_a) +
                        " https://cardwallet.example/your-mobile-wallet?o=7JPK&s=Cardwallet"
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(
                        Intent.EXTRA_TITLE,
                        arrayOf(context.getString(R.string.share_mail_general))
                    )
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        context.getString(R.string.share_subject)
                    )
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        message
                    )
                    intent.type = "text/plain"
                    // The send intent is wrapped in a chooser with no title, and only the chooser
                    // goes into the action.
                    val chooserIntent = Intent.createChooser(intent, null)
                    DeepLinkAction(
                        listOf(
                            NavigationTarget.ScreenTarget(DeepLinkTab.SETTINGS),
                            NavigationTarget.IntentTarget(chooserIntent)
                        )
                    )
                } else if (uri.pathSegments.containsAll(
                        listOf(
                            "settings",
                            "email_feedback"
                        )
                    )) {
                    val intent = Intent(context, CustomerSupportCategoryListActivity::class.java)
                    DeepLinkAction(
                        listOf(
                            NavigationTarget.ScreenTarget(DeepLinkTab.SETTINGS),
                            NavigationTarget.IntentTarget(intent)
                        )
                    )
                }
                else {
                    // This branch is reached by settings on its own or with a segment that no test
                    // above matches, and it selects the tab without launching anything.
                    DeepLinkAction(
                        listOf(
                            NavigationTarget.ScreenTarget(
                                DeepLinkTab.SETTINGS
                            )
                        )
                    )
                }
            }

            "invite" -> handleOpenInviteSettings(uri.pathSegments.getOrNull(1), uri)

            "config" -> {
                // Both the parameter name and its value must be present as the second and third
                // segments; if either is missing, handle returns null right away.
                val param = uri.pathSegments.getOrNull(1) ?: return null
                val value = uri.pathSegments.getOrNull(2) ?: return null
                // Only "sim.country" has an effect; any other parameter name is ignored, and the
                // branch still returns null.
                when (param) {
                    "sim.country" -> {
                        // Any exception thrown by validate becomes null, and that null is still
                        // passed to setOverride rather than skipping the call.
                        val countryInfo = try {
                            CountryCode.validate(value)
                        } catch (e: Exception) {
                            null
                        }
                        countryService.get().setOverride(countryInfo)
                    }
                }
                // This branch never navigates; its only effect is the override call above.
                null
            }

            "klarna-signup" -> {
                // This delegates to a public suspend function, so the branch suspends until the
                // eligibility check finishes.
                handleKlarnaSignup()
            }

            else -> null
        }
    }

    suspend fun handleKlarnaSignup(): DeepLinkAction {
        // Eligibility decides only whether the PelreVex activity is launched; both outcomes select
        // the LOYALTY_CARDS tab.
        return if (pelreVexService.get().isEligible()) {
            val intent = PelreVexActivity.PelreVexIntentFactory
                .createIntent(context, KlarnaDisplaySource.DEEP_LINK)

            DeepLinkAction(
                listOf(
                    NavigationTarget.ScreenTarget(DeepLinkTab.LOYALTY_CARDS),
                    NavigationTarget.IntentTarget(intent)
                )
            )
        } else {
            DeepLinkAction(
                listOf(NavigationTarget.ScreenTarget(DeepLinkTab.LOYALTY_CARDS))
            )
        }
    }

    /**
     * pathSegmentToken is the second path segment and is null for a bare invite path. It is passed
     * to redeemReferral and to the intent as it is.
     */
    suspend fun handleOpenInviteSettings(
        pathSegmentToken: String?,
        uri: Uri
    ): DeepLinkAction {
        // await suspends handle until redemption finishes, so the action is built only after the
        // referral check has completed or failed.
        referralService.get()
            .redeemReferral(pathSegmentToken)
            .doOnError { error ->
                Logger.e(
                    error,
                    "SettingsDeepLinkProcessor: checking referral token for uri $uri with token $pathSegmentToken failed"
                )
            }
            // a failed check is only logged; the settings screen still opens
            .onErrorComplete()
            .await()

        // The token extra is added only when a token exists, so the achievements screen receives
        // no INTENT_KEY_REFERRAL_TOKEN for a bare invite path.
        val intent = Intent(context, SettingsAchievementActivity::class.java).apply {
            pathSegmentToken?.let {
                putExtra("INTENT_KEY_REFERRAL_TOKEN", pathSegmentToken)
            }
        }
        return DeepLinkAction(
            listOf(
                NavigationTarget.ScreenTarget(DeepLinkTab.SETTINGS),
                NavigationTarget.IntentTarget(intent)
            )
        )
    }
}
