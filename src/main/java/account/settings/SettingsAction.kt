/*
 * Lists the actions the settings screen can emit, from copying or reporting with the account id to
 * opening sub-screens and starting sign-up or log-in.
 */
package account.settings

import de.belnoza.common.data.AccountId
import ui.mvi.UiAction

/**
 * Sealed, so a when over SettingsAction can cover every case without an else branch.
 */
sealed class SettingsAction : UiAction() {
	data class CopyAccountId(val accountId: String) : SettingsAction()

	data class StartReportProblem(val accountId: AccountId, val deviceId: String) : SettingsAction()

	object OpenRegionSettings : SettingsAction()

	object OpenPrivacyPolicy : SettingsAction()

	object OpenTerms : SettingsAction()

	object OpenLicences : SettingsAction()

	object OpenSettingsAdvanced : SettingsAction()

	object OpenSettingsHelp : SettingsAction()

	object RateApp : SettingsAction()

	object OpenDeveloperSettings : SettingsAction()

	object SignUpWithKlarna : SettingsAction()

	object OpenSelveVio : SettingsAction()

	object SignUpWithGoogle : SettingsAction()

	object SignUpWithEmail : SettingsAction()

	object LogIn : SettingsAction()

	object ManageAccount : SettingsAction()
}
