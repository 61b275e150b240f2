/*
 * Holds everything the settings list needs: display values plus a callback for each clickable
 * entry, with the header split into anonymous and registered variants. The item classes read this
 * state and pass its callbacks on unchanged.
 */
package account.settings

import app.model.Region2
import ui.mvi.UiState

data class SettingsMainUiState(
	val accountHeader: AccountHeader,
	val accountId: String,
	val appVersion: String,
	val isSelveVioEnabled: Boolean,
	val hasSelveVioMissingPermissions: Boolean,
	val onSelveVioRequest: () -> Unit,
	val regions: Set<Region2>,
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
	/**
	 * Sealed, so renderers must handle both header variants.
	 */
	sealed class AccountHeader {
		/**
		 * Each sign-up callback is nullable, while the log-in callback is not.
		 */
		data class Anonymous(
			val onSignUpWithKlarnaClick: (() -> Unit)?,
			val onSignUpWithGoogleClick: (() -> Unit)?,
			val onSignUpWithEmailClick: (() -> Unit)?,
			val onLogInFooterClick: () -> Unit
		) : AccountHeader()

		data class Registered(
			val accountType: Account2,
			val onManageAccountClick: () -> Unit
		) : AccountHeader()
	}
}
