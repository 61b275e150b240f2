/*
 * Shows the rate entry as an action card whose click runs the state's rate-app callback.
 */
package account.settings

import app.asset.resourceText
import app.ui.compose.ActionCard
import app.ui.pass.ItemScope
import app.units.Composer
import de.belnoza.belnoza.R

/**
 * list item button for the rate app entry
 */
class RateAppItem(
	val uiState: SettingsMainUiState
) : (ItemScope, Composer, Int) -> Unit {
	/**
	 * Scope and changed go unused; headline and icon are fixed resources.
	 */
	override fun invoke(scope: ItemScope, cmp: Composer, changed: Int) {
		ActionCard(
			headline = resourceText(R.string.rate),
			onClick = uiState.onRateAppRequest,
			iconId = R.drawable.ic_klarna_star_20dp
		)
	}
}
