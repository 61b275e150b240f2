/*
 * Turns incoming links into navigation results for the settings, account sign-up, referral and
 * migration-wall screens. process picks a branch by the first path segment and returns a
 * DeepLinkResult whose actions open a category and usually then start an activity, or null when
 * the link is not handled. getPelreVexDeepLinkAction and getRenviZaDeepLinkAction both fall back
 * to buildAccountRegisterAction, and handleRenviZa checks the user's country before it calls
 * getRenviZaDeepLinkAction. Some branches also change state before they return: a country
 * override, a wall config override, a scheduled reminder or a referral check.
 */
package deeplink3

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.remote.WallConfigType
import app.country.CountryCode
import app.country.CountryService
import deeplink.DeepLinkAction
import deeplink.DeepLinkCategory
import deeplink.DeepLinkProcessor
import deeplink.DeepLinkResult
import dagger.Lazy
import contract.CategoryListBodyContent
import app.logging.Logger2
import wall.migration.MigrationState
import wall.migration.RenviZaController
import wall.migration.RenviZaStorage
import migrationreminder.MigrationReminderService
import klarna.KlarnaDisplaySource
import app.referral.ReferralStore
import app.regions.MigrationConfigProvider
import auth.AuthSource
import analytics.migration.RenviZaSource
import app.user.UserService
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementActivity
import de.belnoza.account.achievement.share.SettingsShareActivity
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListActivity
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaActivity
import de.belnoza.belnoza.feature.account.ui.wall.signup.PelreVexActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import pelrevex.PelreVexState

/**
 * Each dependency is wrapped in dagger Lazy and resolved with get() only inside the branch that
 * needs it, so handling one link does not create the services that other branches use.
 */
class AccountDeepLinkProcessor(
    private val referralServiceProvider: Lazy<ReferralStore>,
    private val countryServiceProvider: Lazy<CountryService>,
    private val pelreVexServiceProvider: Lazy<PelreVexState>,
    private val renviZaServiceProvider: Lazy<RenviZaController>,
    private val migrationReminderServiceProvider: Lazy<MigrationReminderService>,
    private val migrationConfigProvider: Lazy<MigrationConfigProvider>,
    private val renviZaStorageProvider: Lazy<RenviZaStorage>,
    private val userServiceProvider: Lazy<UserService>,
    private val context: Context,
) : DeepLinkProcessor {

    // links.cardwallet.example: the host of the settings links that the app's hints build (app/hints/LoyaltyHintProvider)
    override val hosts = listOf("app.wallet.example", "links.cardwallet.example")

    /**
     * Null also comes back for an unknown first segment and for every config link, because that
     * branch only applies a setting and opens nothing.
     */
    override suspend fun process(uri: Uri): DeepLinkResult? {
        val path = uri.pathSegments
        // A link without a path segment is not handled; an "invite" link also needs a second
        // segment, which is passed on as the referral token.
        return when (path.getOrNull(0)) {
            "invite" -> handleOpenInviteSettings(path.getOrNull(1) ?: return null, uri)
            "klarna-signup" -> coroutineScope { getPelreVexDeepLinkAction() }
            "settings" -> when {
                // containsAll ignores order and position, so the checks run from most to least
                // specific. The share check must stay before the achievements check, because a
                // path such as settings/achievements/share also holds both segments the
                // achievements check looks for.
                path.containsAll(
                    listOf(
                        "settings", "achievements", "share"
                    )
                ) -> DeepLinkResult(
                    listOf(
                        DeepLinkAction.OpenCategory(DeepLinkCategory.SETTINGS),
                        DeepLinkAction.StartActivity(
                            Intent(context, SettingsShareActivity::class.java)
                        ),
                    )
                )

                // Matches any settings path that has an achievements segment anywhere in it, for
                // example settings/foo/achievements.
                path.containsAll(listOf("settings", "achievements")) -> DeepLinkResult(
                    listOf(
                        DeepLinkAction.OpenCategory(DeepLinkCategory.SETTINGS),
                        DeepLinkAction.StartActivity(
                            Intent(context, SettingsAchievementActivity::class.java)
                        ),
                    )
                )

                // register-account, account_registration and the klarna-signup first segment all
                // lead to the same result: the sign-up screen when the user is eligible, otherwise
                // account registration.
                path.containsAll(listOf("settings", "register-account")) ->
                    coroutineScope { getPelreVexDeepLinkAction() }

                // The notifications link starts the intent built by
                // CategoryListBodyContent.createLoginIntent.
                path.containsAll(listOf("settings", "notifications")) -> DeepLinkResult(
                    listOf(
                        DeepLinkAction.OpenCategory(DeepLinkCategory.SETTINGS),
                        DeepLinkAction.StartActivity(
                            CategoryListBodyContent.createLoginIntent(context)
                        ),
                    )
                )

                path.containsAll(listOf("settings", "card_assistant")) -> DeepLinkResult(
                    listOf(
                        DeepLinkAction.OpenCategory(DeepLinkCategory.SETTINGS),
                        DeepLinkAction.StartActivity(
                            Intent(context, SettingsSelveVioActivity::class.java)
                        ),
                    )
                )

                path.containsAll(listOf("settings", "account_registration")) ->
                    coroutineScope { getPelreVexDeepLinkAction() }

                path.containsAll(listOf("settings", "create_share")) -> {
                    // The shared text is the localized share message, then a space, then a fixed
                    // link with its query string.
                    val text = context.getString(R.string.receipt_import_setting_share_message) +
                        " https://wallet.example/your-mobile-wallet?o=7JPK&s=WalletShare"

                    // ACTION_SEND with the text/plain type lets any app that accepts plain text
                    // receive the message, subject and title extras.
                    val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                        putExtra(
                            Intent.EXTRA_TITLE,
                            arrayOf(context.getString(R.string.s_global_share_own_card_fab_label))
                        )
                        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.some_default_email_subject))
                        putExtra(Intent.EXTRA_TEXT, text)
                        type = "text/plain"
                    }

                    // A null chooser title leaves the system chooser with its default title, and
                    // the user picks the target app.
                    val chooser = Intent.createChooser(sharingIntent, null)

                    DeepLinkResult(
                        listOf(
                            DeepLinkAction.OpenCategory(DeepLinkCategory.SETTINGS),
                            DeepLinkAction.StartActivity(chooser),
                        )
                    )
                }

                // email_feedback opens the customer support category list instead of starting a
                // mail directly.
                path.containsAll(listOf("settings", "email_feedback")) -> DeepLinkResult(
                    listOf(
                        DeepLinkAction.OpenCategory(DeepLinkCategory.SETTINGS),
                        DeepLinkAction.StartActivity(
                            Intent(context, CustomerSupportCategoryListActivity::class.java)
                        ),
                    )
                )

                else -> DeepLinkResult(listOf(DeepLinkAction.OpenCategory(DeepLinkCategory.SETTINGS)))
            }

            "config" -> {
                // Both a key segment and a value segment are needed, as in config/sim.country
                // followed by a code; a link with fewer segments returns null before any setting
                // changes.
                val configEntry = path.getOrNull(1) ?: return null
                val configValue = path.getOrNull(2) ?: return null
                when (configEntry) {
                    "sim.country" -> {
                        // An invalid country code clears the override
                        val value = try {
                            CountryCode(configValue)
                        } catch (_: Exception) {
                            null
                        }
                        // Only the validated value of the CountryCode is passed on; when the
                        // constructor threw, null is passed instead.
                        countryServiceProvider.get().setOverride(value?.value)
                        // Returns null, so no screen opens after the override is applied.
                        null
                    }

                    else -> null
                }
            }

            "migration-wall" -> handleRenviZa(
                uri.getQueryParameter("source"),
            )

            else -> null
        }
    }

    /**
     * Eligibility is checked again on every call. Eligible users get the sign-up activity under
     * LOYALTY_CARDS with DEEP_LINK as the display source; everyone else gets account registration.
     */
    private suspend fun getPelreVexDeepLinkAction() = if (pelreVexServiceProvider.get().isDeepLinkEligibleForPelreVex()) {
        DeepLinkResult(
            listOf(
                DeepLinkAction.OpenCategory(DeepLinkCategory.LOYALTY_CARDS),
                DeepLinkAction.StartActivity(
                    PelreVexActivity.IntentFactory.createIntent(
                        context,
                        KlarnaDisplaySource.DEEP_LINK,
                    ),
                ),
            )
        )
    } else {
        buildAccountRegisterAction()
    }

    /**
     * Fallback for both getPelreVexDeepLinkAction and getRenviZaDeepLinkAction. It opens the
     * SETTINGS category and starts registration with AuthSource.ACCOUNT as the auth_source extra.
     */
    private fun buildAccountRegisterAction() = DeepLinkResult(
        listOf(
            DeepLinkAction.OpenCategory(DeepLinkCategory.SETTINGS),
            DeepLinkAction.StartActivity(
                Intent(context, AccountRegisterActivity::class.java)
                    .putExtra("auth_source", AuthSource.ACCOUNT),
            ),
        )
    )

    /**
     * source is the raw source query parameter. A null or unknown value is treated as a plain deep
     * link.
     */
    private suspend fun handleRenviZa(source: String?): DeepLinkResult {
        val country = countryServiceProvider.get().getCountry2()
        // The migration wall is only offered in countries that take part in the migration
        if (
            country == null ||
            !migrationConfigProvider.get().getMigrationCountries().any { country == it.code }
        ) {
            // With no known country, or a country outside the list, only the loyalty cards
            // category opens and the source is ignored. So no reminder is scheduled and no wall
            // override is written.
            return DeepLinkResult(listOf(DeepLinkAction.OpenCategory(DeepLinkCategory.LOYALTY_CARDS)))
        }
        val displaySource = when (source) {

            "notification" -> {
                // Launched in GlobalScope and not awaited. The result returns without waiting for
                // the reminder to be scheduled, and the job is not tied to the caller's coroutine.
                GlobalScope.launch {
                    migrationReminderServiceProvider.get().scheduleReminder(
                        R.string.migration_reminder_dialog_title,
                        R.string.migration_reminder_dialog_description
                    )
                }
                RenviZaSource.REMIND_ME_NOTIFICATION
            }

            "campaign" -> {
                // The campaign source stores a MIGRATION wall override and returns the wall at
                // once, skipping the wall state check in getRenviZaDeepLinkAction.
                renviZaStorageProvider.get().setOverrideWallConfigType(WallConfigType.MIGRATION)
                return DeepLinkResult(
                    listOf(
                        DeepLinkAction.OpenCategory(DeepLinkCategory.LOYALTY_CARDS),
                        DeepLinkAction.StartActivity(
                            RenviZaActivity.createIntent(context, RenviZaSource.CAMPAIGN),
                        ),
                    )
                )
            }

            else -> RenviZaSource.DEEPLINK
        }
        return getRenviZaDeepLinkAction(displaySource)
    }

    /**
     * Suspends until wallVariantFlow emits its first value. Farewell and None open only the
     * loyalty cards category, while Migration, Registration and PostMigration also start the wall
     * with the given display source.
     */
    private suspend fun getRenviZaDeepLinkAction(displaySource: RenviZaSource) =
        when (renviZaServiceProvider.get().wallVariantFlow.firstOrNull()) {
            is MigrationState.Farewell, MigrationState.None -> DeepLinkResult(
                listOf(DeepLinkAction.OpenCategory(DeepLinkCategory.LOYALTY_CARDS)),
            )

            is MigrationState.Migration,
            is MigrationState.Registration,
            MigrationState.PostMigration ->
                DeepLinkResult(
                    listOf(
                        DeepLinkAction.OpenCategory(DeepLinkCategory.LOYALTY_CARDS),
                        DeepLinkAction.StartActivity(
                            RenviZaActivity.createIntent(context, displaySource),
                        ),
                    )
                )

            // firstOrNull gives null only when the flow completes without emitting. In that case
            // the user is sent to account registration under SETTINGS.
            null -> buildAccountRegisterAction()
        }

    /**
     * The same token goes both to the referral check and, as the INTENT_KEY_REFERRAL_TOKEN extra,
     * to the achievements screen.
     */
    private suspend fun handleOpenInviteSettings(token: String, uri: Uri): DeepLinkResult {
        // The deep link result waits until the referral check finishes. A failed check is only
        // logged, and the settings screen still opens.
        referralServiceProvider.get().observeSavedReceipt(token = token)
            .doOnError { error ->
                Logger2.e(error, "SettingsDeepLinkProcessor: checking referral token for uri $uri with token $token failed")
            }
            .onErrorComplete()
            .await()

        return DeepLinkResult(
            listOf(
                DeepLinkAction.OpenCategory(DeepLinkCategory.SETTINGS),
                DeepLinkAction.StartActivity(
                    Intent(context, SettingsAchievementActivity::class.java)
                        .putExtra("INTENT_KEY_REFERRAL_TOKEN", token),
                ),
            )
        )
    }
}
