/*
 * Shows the contact support entry as an action card whose click runs the state's report-problem
 * callback.
 */
package account.settings

import app.asset.resourceText
import app.ui.compose.ActionCard
import app.ui.pass.ItemScope
import app.units.Composer
import de.belnoza.belnoza.R

/**
 * list item button for the contact/report problem entry
 */
class ContactSupportItem(
	val uiState: SettingsMainUiState
) : (ItemScope, Composer, Int) -> Unit {
	/**
	 * Headline and icon are fixed resources; only the click handler comes from uiState.
	 */
	override fun invoke(scope: ItemScope, cmp: Composer, changed: Int) {
		ActionCard(
			headline = resourceText(R.string.menu_contact_support),
			onClick = uiState.onReportProblemRequest,
			iconId = R.drawable.ic_klarna_envelope_20dp
		)
	}
}
