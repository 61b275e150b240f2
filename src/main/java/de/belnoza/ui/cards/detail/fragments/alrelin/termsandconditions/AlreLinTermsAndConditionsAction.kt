/*
 * Declares the terms screen's one UI action, which finishes its activity.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions

import de.belnoza.base.UiAction

sealed class AlreLinTermsAndConditionsAction: UiAction() {
	object FinishTermsAndConditionsActivity: AlreLinTermsAndConditionsAction()
}
