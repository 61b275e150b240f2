/*
 * Holds everything the main settings screen shows: plain values plus one callback per user action,
 * so the view only reads fields and invokes lambdas. The account header is a sealed choice between
 * Anonymous, whose sign-up callbacks may be null, and Registered, which carries the account kind
 * and a manage callback.
 */
package account.ui

import app.base.UiState
import app.model.Region2 as Region

data class SettingsMainUiState(
    val accountHeader: AccountHeader,
    val accountId: String,
    val appVersion: String,
    val isSelveVioEnabled: Boolean,
    val hasSelveVioMissingPermissions: Boolean,
    val onSelveVioRequest: () -> Unit,
    val regions: Set<Region>,
    val onRegionSettingsRequest: () -> Unit,
    val onAccountIdClick: () -> Unit,
    val onPrivacyPolicyClick: () -> Unit,
    val onTermsClick: () -> Unit,
    val onLicencesClick: () -> Unit,
    val onSettingsAdvancedRequest: () -> Unit,
    val onSettingsHelpRequest: () -> Unit,
    val onReportProblemRequest: () -> Unit,
    val onRateAppRequest: () -> Unit,
    val onDeveloperSettingsClick: () -> Unit
) : UiState() {

    sealed class AccountHeader {
        /**
         * Each sign-up callback is null when that option is not offered; only the login footer
         * callback is always set.
         */
        data class Anonymous(
            val onSignUpWithKlarnaClick: (() -> Unit)?,
            val onSignUpWithGoogleClick: (() -> Unit)?,
            val onSignUpWithEmailClick: (() -> Unit)?,
            val onLogInFooterClick: () -> Unit
        ) : AccountHeader()

        /**
         * Used for every account item except EmptyItem.
         */
        data class Registered(
            val accountType: AccountItem,
            val onManageAccountClick: () -> Unit
        ) : AccountHeader()
    }
}
