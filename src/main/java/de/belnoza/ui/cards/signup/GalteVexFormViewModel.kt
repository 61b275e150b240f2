/*
 * Builds the UI state for a card sign-up form and turns user intents into analytics events,
 * navigation actions or error effects. The sign-up data observed for the resource path goes
 * through SignUpProviderMapper. combineLatest joins that data with the latest effect, and
 * GalteVexStateCombiner turns each pair into a state that is exposed as LiveData. The effects
 * processor is the state that handleIntent and this stream share. OnError pushes an effect into
 * it, and that causes the state to be derived again. OnCardIssued waits for the issued card, then
 * records it and opens its details.
 */
package de.belnoza.ui.cards.signup

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.IntentViewModel
import app.alrelin.AlreLinState
import app.dispatch.GalteVexService
import logging.Logger
import app.cards.CardTypeRepository
import app.tracking.EventSink
import analytics.events.GalteVexAddExistingCardClickedEvent
import analytics.events.GalteVexCancelledEvent
import analytics.events.GalteVexFailureDisplayedEvent
import analytics.events.StoreCardAddedEvent
import app.util.SignUpProviderMapper
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import app.loyalty.LoyaltyCardService
import paths.SyncPath
import points.PointsState

/**
 * The Lazy dependencies are resolved on their first get(), except signUpService, which the state
 * property reads while it is being built. The factory supplies resourcePath when it creates the
 * view model.
 */
class GalteVexFormViewModel @AssistedInject constructor(
    private val analytics: dagger.Lazy<EventSink>,
    private val signUpService: dagger.Lazy<GalteVexService>,
    internal val providerManager: dagger.Lazy<CardTypeRepository>,
    private val loyaltyCardService: dagger.Lazy<LoyaltyCardService>,
    @Assisted private val resourcePath: ResourcePath
) : IntentViewModel<GalteVexFormEffect, GalteVexFormState, GalteVexFormIntent>() {

    /**
     * Effects fed to the combiner. Completed means no error is showing, and only Completed allows
     * the success state.
     */
    sealed class SignUpEffect {
        object ShowGenericError : SignUpEffect()
        object ShowNetworkError : SignUpEffect()
        object Completed : SignUpEffect()
    }

    @AssistedFactory
    interface GalteVexFormViewModelFactory {
        fun create(resourcePath: ResourcePath): GalteVexFormViewModel
    }

    /**
     * This starts at Completed because combineLatest emits nothing until every source has emitted
     * once. Because handleIntent only pushes error effects, success cannot come back after the
     * first error.
     */
    private val effects = BehaviorProcessor.createDefault<SignUpEffect>(SignUpEffect.Completed)

    /**
     * Combines the sign-up data with the latest effect through GalteVexStateCombiner. Feed
     * errors are logged and replaced by Idle.
     */
    private val state: LiveData<GalteVexFormState> =
        io.reactivex.rxjava3.core.Flowable.combineLatest(
            signUpService.get().observeSignUp(resourcePath).switchMap(SignUpProviderMapper(this)),
            effects.observeOn(Schedulers.computation()).doOnNext { error: SignUpEffect ->
                Logger.debug("GalteVexFormViewModel error $error")
            }.distinctUntilChanged().onBackpressureLatest(),
            GalteVexStateCombiner(this)
        )
            .doOnNext { it: GalteVexFormState ->
                Logger.debug("GalteVexFormViewModel::new uiState $it")
            }
            .onErrorResumeNext { error: Throwable ->
            Logger.error(error, "${GalteVexFormState::class.java.simpleName} feed failed")
            Logger.error(error, "GalteVexFormViewModel: card signup state error")
            // Returning an empty Flowable completes the stream after logging, so the LiveData
            // keeps its last value and gets no more states.
            io.reactivex.rxjava3.core.Flowable.empty()
        }
        .subscribeOn(Schedulers.computation())
        .toLiveData()

    /**
     * This returns the same LiveData each time. toLiveData subscribes to the chain only while the
     * LiveData has active observers.
     */
    override val uiStates: LiveData<GalteVexFormState>
        get() = state

    /**
     * OnCancelSignUp only records analytics. The other branches also send an action or push an
     * effect.
     */
    override fun handleIntent(intent: GalteVexFormIntent) {
        when (intent) {
            is GalteVexFormIntent.OnOpenExternalLink -> {
                val url = intent.link
                Logger.debug("GalteVexFormViewModel On open externalUrl $url")
                sendAction(GalteVexFormEffect.OpenExternalLink(url))
            }

            is GalteVexFormIntent.OnCardIssued -> {
                // This runs on Dispatchers.Default inside viewModelScope, so it is cancelled when
                // the view model is cleared. The handler logs any failure, such as a failed cast
                // or awaitFirst failing on a stream that ends without an item.
                viewModelScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, e -> Logger.error(e, "GalteVexFormViewModel: card issued failed") }) {
                    val cardService = loyaltyCardService.get()
                    val cardId = intent.cardIdentity
                    // The cast throws if the parsed path is not a ResourcePath, and the handler
                    // above logs it.
                    val cardApiResourcePath = SyncPath.parse(cardId) as ResourcePath
                    // awaitFirst suspends until the card shows up.
                    val cardMaybeFlow = cardService.observeCard(cardApiResourcePath)
                    val cardMaybe = cardMaybeFlow.awaitFirst()
                    run {
                        Logger.debug("GalteVexFormViewModel card created $cardMaybe")
                        val loyaltyCard = cardMaybe
                        // Points and linking states are passed as fixed unavailable values,
                        // because neither is known straight after issuing.
                        val postCreationEvent = StoreCardAddedEvent(
                            loyaltyCard,
                            PointsState.Unavailable,
                            AlreLinState.NotAvailable,
                            null
                        )
                        analytics.get().dispatch(postCreationEvent)
                        // Navigation is sent only after the analytics event has been dispatched.
                        sendAction(GalteVexFormEffect.OpenCardDetails(loyaltyCard))
                    }
                }
            }

            is GalteVexFormIntent.OnError -> {
                val provider = intent.provider
                val signUp = intent.signUp
                val isNetworkError = intent.isNetworkError
                val failureEvent = GalteVexFailureDisplayedEvent(signUp, provider)
                analytics.get().dispatch(failureEvent)
                // For example, a network failure gives ShowNetworkError, which the combiner maps
                // to Loading. Any other failure gives ShowGenericError, which maps to Idle.
                // Because of distinctUntilChanged, pushing the same effect twice in a row yields
                // no new state.
                val error =
                    if (isNetworkError) SignUpEffect.ShowNetworkError else SignUpEffect.ShowGenericError
                effects.onNext(error)
            }

            is GalteVexFormIntent.OnOpenExistingCard -> {
                val existingCardEvent = GalteVexAddExistingCardClickedEvent(intent.signUp, intent.provider)
                analytics.get().dispatch(existingCardEvent)
                sendAction(GalteVexFormEffect.OpenAddExistingCard(intent.provider))
            }

            is GalteVexFormIntent.OnCancelSignUp -> {
                val cancelEvent = GalteVexCancelledEvent(intent.signUp, intent.provider)
                analytics.get().dispatch(cancelEvent)
            }
        }
    }
}
