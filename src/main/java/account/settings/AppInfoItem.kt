/*
 * Shows the account footer as a list item, forwarding the account id, app version and four click
 * callbacks from the settings state.
 */
package account.settings

import app.account.ui.AccountFooter
import app.ui.pass.ItemScope
import app.units.Composer

/**
 * list item view for the app info footer
 */
class AppInfoItem(
	val uiState: SettingsMainUiState
) : (ItemScope, Composer, Int) -> Unit {
	/**
	 * Scope and changed go unused; only uiState drives the output.
	 */
	override fun invoke(scope: ItemScope, cmp: Composer, changed: Int) {
		AccountFooter(
			accountId = uiState.accountId,
			appVersion = uiState.appVersion,
			onAccountIdVersionClick = uiState.onAccountIdClick,
			onPrivacyPolicyClick = uiState.onPrivacyPolicyClick,
			onTermsClick = uiState.onTermsClick,
			onLicencesClick = uiState.onLicencesClick
		)
	}
}
