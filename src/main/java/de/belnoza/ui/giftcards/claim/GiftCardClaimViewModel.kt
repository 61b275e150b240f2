/*
 * Turns the account's credential status and a stream of gift card claim updates into screen states
 * for the claim flow, and handles the claim button. The state stream combines the latest
 * credential flag with the mapped claim, logo and gift card data, then picks a ClaimState by the
 * claim's state code, dispatching analytics and effects through sendAction as it does so. Clicks
 * arrive in handleIntent as OnClaimClicked, carrying the credential flag captured when the
 * claimable screen was built. Stream errors are logged and end the feed without producing a new
 * state.
 */
package de.belnoza.ui.giftcards.claim

import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import account.AccountService
import android.graphics.Color
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.base.IntentViewModel
import app.base.bindUiIntent
import app.factory.GiftCardClaimRepository
import app.factory.GiftCardService
import app.giftcard.claim.GiftCardClaimFailureReason
import app.model.GiftCard
import app.model.GiftCardClaim
import app.model.GiftCardClaimStateCode
import app.model.RgbColor
import app.tracking.EventSink
import analytics.events.GiftCardClaimDisplayedEvent
import app.analytics.events.GiftCardClaimFailureDisplayedEvent
import app.analytics.events.GiftCardClaimRequestedEvent
import app.util.DenominationFormatter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.R
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.giftcards.claim.ClaimEffect.OpenGiftCardDetails
import de.belnoza.ui.giftcards.claim.ClaimAction.OnClaimClicked
import de.belnoza.ui.giftcards.claim.ClaimState.Claimed
import de.belnoza.ui.giftcards.claim.ClaimState.Empty
import de.belnoza.ui.giftcards.claim.ClaimState.Failure
import de.belnoza.ui.giftcards.claim.ClaimState.ReadySoon
import de.belnoza.ui.giftcards.claim.ClaimState.ShowClaimableScreen
import de.belnoza.ui.giftcards.claim.ClaimState.Success
import javax.inject.Provider
import giftcard.claim.ui.ClaimStateLogger
import giftcard.claim.ui.ClaimViewStateMapper
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import org.reactivestreams.Publisher
import sync.SyncedData

/**
 * The analytics sink comes from a Provider and is fetched again on each dispatch.
 */
class GiftCardClaimViewModel @AssistedInject constructor(
    private val analytics: Provider<EventSink>,
    accountService: AccountService,
    private val giftCardClaimService: GiftCardClaimRepository,
    val giftCardService: GiftCardService,
    @Assisted private val resourcePath: ResourcePath,
    @Assisted private val claimId: String,
) : IntentViewModel<ClaimEffect, ClaimState, ClaimAction>() {

    /**
     * Dagger supplies the injected dependencies; callers pass only the resource path of the claim
     * to observe and the claim id, which is later sent as the claim token in analytics.
     */
    @AssistedFactory
    interface Factory {
        fun create(resourcePath: ResourcePath, claimId: String): GiftCardClaimViewModel
    }

    /**
     * combineLatest emits only after both sources have emitted once, then again on every emission
     * of either, so the when below, with its analytics and effects, reruns each time the
     * credential state or the claim data changes.
     */
    private val state = Flowable.combineLatest(
        accountService.observeAccountCredentialState()
            .map(ResultMapper),
        giftCardClaimService.observeClaim(resourcePath)
            .doOnNext(ClaimStateLogger)
            .switchMap(ClaimViewStateMapper(this))
    ) { accountRegistered, model ->
        val giftCardClaimResult = model.first.first
        // model.first.first is the claim, model.first.second the optional logo bitmap, and
        // model.second wraps the gift card, which may be null.
        val claimDetails = giftCardClaimResult?.details
        val giftCard = model.second.value
        val optionalLogoBitmap = model.first.second

        // A null code covers both a missing claim and a claim without a state; both fall through
        // to the generic failure at the end.
        when (giftCardClaimResult?.state?.code) {
            GiftCardClaimStateCode.Claimable ->
                claimDetails?.run {
                    this@GiftCardClaimViewModel.analytics.get().dispatch(
                        GiftCardClaimDisplayedEvent(
                            giftCard = giftCard?.data,
                            claimDetails = claimDetails,
                            giftCardIdentity = giftCard?.path,
                        )
                    )

                    // The credential flag is fixed into the click intent here, so a change in
                    // registration only reaches the button after the next combined emission
                    // rebuilds this state.
                    ShowClaimableScreen(
                        onClaimClicked = bindUiIntent(OnClaimClicked(accountRegistered), this@GiftCardClaimViewModel),
                        colorPrimary = logo_color_scheme?.colorPrimary?.toAndroidColor(),
                        colorOnPrimary = logo_color_scheme?.colorOnPrimary?.toAndroidColor(),
                        value = DenominationFormatter.format(denomination),
                        logo = optionalLogoBitmap,
                        message = giftCardClaimResult?.message
                    )
                } ?: failureState(
                    message = R.string.gift_card_claim_missing_details_message,
                    giftCard = null,
                    giftCardClaimResult = giftCardClaimResult
                )
            GiftCardClaimStateCode.ClaimRequestedByClient -> ReadySoon()
            GiftCardClaimStateCode.InformationRequestedByClient -> Empty
            GiftCardClaimStateCode.FatalGeneric ->
                failureState(
                    message = R.string.do_not_default_message,
                    giftCard = giftCard,
                    giftCardClaimResult = giftCardClaimResult
                )
            // With no gift card data a Success screen is shown whose button sends Dismiss; once
            // data is present, the details screen is requested through an effect and ReadySoon is
            // returned as the state.
            GiftCardClaimStateCode.Approved ->
                if (giftCard?.data == null) {
                    Success(
                        onButtonClicked = R.string.gift_card_claim_success_button to RetryAction(this)
                    )
                } else {
                    sendAction(OpenGiftCardDetails(giftCard.path))
                    ReadySoon()
                }
            GiftCardClaimStateCode.FatalAlreadyClaimed ->
                Claimed(
                    R.string.gift_card_claim_already_claimed_button to DismissAction(this@GiftCardClaimViewModel).also {
                        // Because also runs right after the action is created, the ALREADY_CLAIMED
                        // failure event is dispatched while the state is built, not when the
                        // button is pressed.
                        logEvent(
                            giftCard,
                            giftCardClaimResult,
                            GiftCardClaimFailureReason.ALREADY_CLAIMED,
                        )
                    },
                )
            is GiftCardClaimStateCode.UnrecognizedClaimState -> Empty
            null -> failureState(
                message = R.string.do_not_default_message,
                giftCard = giftCard,
                giftCardClaimResult = giftCardClaimResult
            )
        }
    }
        .onErrorResumeNext(FeedErrorHandler)
        .subscribeOn(Schedulers.io())
        .toLiveData()

    /**
     * Exposes the LiveData built above; the chain subscribes on the io scheduler, and an error
     * ends it through FeedErrorHandler, so the last delivered state stays in place.
     */
    override val uiStates: LiveData<ClaimState> = state

    override fun handleIntent(intent: ClaimAction) {
        when (intent) {
            is OnClaimClicked -> when {
                // A registered account dispatches the requested event with claimId as the token
                // and then calls revokeClaim for this path; otherwise the Retry effect is sent.
                // The two conditions are exact opposites, so exactly one branch runs.
                intent.accountRegistered -> {
                    analytics.get().dispatch(
                        GiftCardClaimRequestedEvent(claimToken = claimId)
                    )
                    giftCardClaimService.revokeClaim(resourcePath)
                }
                !intent.accountRegistered -> sendAction(ClaimEffect.Retry)
            }
        }
    }

    /**
     * Builds a Failure whose OK button sends Dismiss, and dispatches a GENERIC failure event as
     * soon as the state is built, whatever message is passed, including the missing-details case.
     */
    private fun failureState(
        @StringRes message: Int,
        giftCard: SyncedData<GiftCard>?,
        giftCardClaimResult: GiftCardClaim?,
    ) = Failure(
        message = message,
        onButtonClicked = R.string.do_not_default_ok_message to {
            sendAction(ClaimEffect.Dismiss)
        },
    ).also {
        logEvent(
            giftCard,
            giftCardClaimResult,
            GiftCardClaimFailureReason.GENERIC
        )
    }

    /**
     * Any of the inputs may be null, and the matching event fields are then null.
     */
    private fun logEvent(
        giftCard: SyncedData<GiftCard>?,
        giftCardClaimResult: GiftCardClaim?,
        reason: GiftCardClaimFailureReason,
    ) {
        analytics.get().dispatch(
            GiftCardClaimFailureDisplayedEvent(
                giftCard = giftCard?.data,
                claimDetails = giftCardClaimResult?.details,
                giftCadIdentity = giftCard?.path,
                reason = reason
            )
        )
    }

    /**
     * Logs the error twice and returns an empty Flowable, so the state stream completes instead of
     * erroring and no further states arrive.
     */
    private object FeedErrorHandler : Function<Throwable, Publisher<ClaimState>> {
        override fun apply(error: Throwable): Publisher<ClaimState> {
            Logger.e(error, "${ClaimState::class.java.simpleName} feed failed")
            Logger.e(error, "GiftCardClaimViewModel livedata error ${error.message}")
            return Flowable.empty()
        }
    }

    /**
     * Reduces the credential state to whether a credential exists; this becomes the
     * accountRegistered flag in OnClaimClicked.
     */
    private object ResultMapper : Function<AccountRecoveryCredentialsState, Boolean> {
        override fun apply(result: AccountRecoveryCredentialsState): Boolean {
            return result.hasCredential()
        }
    }
}

// Channels are passed to Color.rgb as red, green, blue.
private fun RgbColor.toAndroidColor(): Int = Color.rgb(red.toInt(), green.toInt(), blue.toInt())
