/*
 * Builds the one UI state for a Klarna sign-up wall. On first observation it checks PelreVexState
 * eligibility, reads the account's first credential state, asks the A/B provider for a group, then
 * emits click callbacks and resources. Those callbacks call back into this view model, which turns
 * them into PelreVexAction sends or analytics events. The card click clears PelreVexState in
 * viewModelScope, and the nullable display source comes in through the assisted Factory.
 */
package de.belnoza.belnoza.feature.account.ui.wall

import app.abtest.AbTestProvider
import account.AccountService
import accountrecovery.hasCredential
import app.tracking.EventSink
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.belnoza.R
import app.analytics.events.DisplaySourceEvent
import app.analytics.events.SwitchEvent4
import klarna.KlarnaDisplaySource
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import ui.mvi.BaseViewModel
import app.pelrevex.ResourceBundle
import app.pelrevex.PelreVexCallbacks
import pelrevex.PelreVexState

class PelreVexViewModel @AssistedInject constructor(
	private val pelreVexService: PelreVexState,
	private val accountService: AccountService,
	private val analytics: EventSink,
	private val abOracle: AbTestProvider,
	@Assisted
	private val signupArgs: KlarnaDisplaySource?,
) : BaseViewModel<PelreVexAction, PelreVexCallbacks>() {

	/**
	 * The liveData block starts when the state is first observed and emits one PelreVexCallbacks
	 * value. Any finish request below is sent before that emit, and the block keeps running
	 * afterwards.
	 */
	override val uiStates: LiveData<PelreVexCallbacks> = liveData {
		val isCompleted = pelreVexService.isEligibleForPelreVex()
		if (!isCompleted) {
			sendAction(PelreVexAction.FinishWithoutResult)
		}
		// awaitFirst suspends until the credential stream emits once, so later credential changes
		// do not change the handler chosen for this state.
		val incidents = accountService.observeAccountCredentialState().awaitFirst()
		// An account with a credential gets the change-login-method action on click; one without
		// gets the sign-up action.
		val onKlarnaOpenClicked = if (incidents.hasCredential()) {
			::openKlarnaChangeLoginMethod
		} else {
			::openKlarnaSignUp
		}
		// Experiment group 1 shows the Klarna benefits variant; groups other than 1 and 2 close the wall.
		val signupResources = when (
			abOracle.assignGroup(
				"android_sign_up_wall_2024_01",
			)
		) {
			1 -> ResourceBundle(
				R.drawable.illustration_klarna_benefits,
				R.string.sign_up_wall_title_save_more_with_klarna,
				R.string.sign_up_wall_description_excited_to_team_up,
			)
			2 -> ResourceBundle(
				R.drawable.illustration_wall_card_hero,
				R.string.sign_up_wall_title_secure_cards,
				R.string.sign_up_wall_description_partnered_with_klarna,
			)
			else -> {
				// The when must still yield a bundle for the emit, so this case reuses the group-2
				// resources.
				sendAction(PelreVexAction.FinishWithoutResult)
				ResourceBundle(
					R.drawable.illustration_wall_card_hero,
					R.string.sign_up_wall_title_secure_cards,
					R.string.sign_up_wall_description_partnered_with_klarna,
				)
			}
		}
		emit(
			PelreVexCallbacks(
				onKlarnaOpenClicked = onKlarnaOpenClicked,
				onDismissClicked = ::onDismiss,
				onCardClicked = ::markViewed,
				signupResources = signupResources,
			),
		)
	}

	private fun openKlarnaChangeLoginMethod() {
		sendAction(PelreVexAction.OpenKlarnaChangeLoginMethod)
	}

	private fun openKlarnaSignUp() {
		sendAction(PelreVexAction.OpenKlarnaSignup)
	}

	internal fun onDismiss() {
		// The analytics event is sent before the finish request.
		analytics.dispatch(SwitchEvent4(2))
		sendAction(PelreVexAction.FinishWithoutResult)
	}

	private fun markViewed() {
		viewModelScope.launch {
			pelreVexService.clear()
			// The event is sent only when the factory got a non-null source; clear runs either
			// way.
			signupArgs?.let { analytics.dispatch(DisplaySourceEvent(it)) }
		}
	}

	/**
	 * Callers pass the nullable display source here, and Dagger supplies the other constructor
	 * arguments.
	 */
	@AssistedFactory
	interface Factory {

		fun create(
			args: KlarnaDisplaySource?,
		): PelreVexViewModel
	}
}
