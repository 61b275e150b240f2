package de.belnoza.ui.cards.signup

import Hl.E_2
import kotlinx.coroutines.Dispatchers
import Lk.I_2
import Lk.L_2
import Lk.r_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.IntentViewModel
import app.alrelin.AlreLinState
import app.dispatch.GalteVexService
import logging.Logger
import app.providers.ProviderManager
import app.tracking.EventSink
import analytics.events.GalteVexAddExistingCardClickedEvent
import analytics.events.GalteVexCancelledEvent
import analytics.events.GalteVexFailureDisplayedEvent
import analytics.events.StoreCardAddedEvent
import app.util.CoroutineErrorHandler
import app.util.SignUpProviderMapper
import common.monad.Option
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import priderel.LoyaltyCardService
import paths.SyncPathFactory
import points.PointsState

class GalteVexFormViewModel @AssistedInject constructor(
    private val analytics: dagger.Lazy<EventSink>,
    private val signUpService: dagger.Lazy<GalteVexService>,
    private val providerManager: dagger.Lazy<ProviderManager>,
    private val loyaltyCardService: dagger.Lazy<LoyaltyCardService>,
    @Assisted private val resourcePath: ResourcePath
) : IntentViewModel<GalteVexAction, GalteVexState, GalteVexIntent>() {

    sealed class SignUpEffect {
        object ShowGenericError : SignUpEffect()
        object ShowNetworkError : SignUpEffect()
        object Completed : SignUpEffect()
    }

    @AssistedFactory
    interface ViewModelFactory {
        fun create(resourcePath: ResourcePath): GalteVexFormViewModel
    }

    /**
     * Starts from Completed, which is the only effect under which the combiner shows the form.
     */
    private val effects = Zk.a_2.h<SignUpEffect>(SignUpEffect.Completed)

    /**
     * Combines the sign-up data with the latest effect through GalteVexStateCombiner. Feed
     * errors are logged and replaced by I_2.b.
     */
    private val state: LiveData<GalteVexState> = L_2(
        io.reactivex.rxjava3.core.Flowable.combineLatest(
            signUpService.get().observeSignUp(resourcePath).D(SignUpProviderMapper(this)),
            Ok.c_2(effects.e(Yk.a_2.b), { error: SignUpEffect ->
                Logger.debug("GalteVexFormViewModel error $error")
            }).g().m(),
            GalteVexStateCombiner(this)
        )
            .o(
                { it: GalteVexState ->
                    Logger.debug("GalteVexFormViewModel::new uiState $it")
                },
                Hk.a_2.d,
                Hk.a_2.c
            ),
        { error: Throwable ->
            Logger.error(error, "${GalteVexState::class.java.simpleName} feed failed")
            Logger.error(error, "GalteVexFormViewModel: card signup state error")
            I_2.b
        }
    )
        .E(Yk.a_2.b)
        .toLiveData()

    override val uiStates: LiveData<GalteVexState>
        get() = state

    override fun handleIntent(intent: GalteVexIntent) {
        when (intent) {
            is GalteVexIntent.OnOpenExternalLink -> {
                val url = intent.link
                Logger.debug("GalteVexFormViewModel On open externalUrl $url")
                sendAction(GalteVexAction.OpenExternalLink(url))
            }

            is GalteVexIntent.OnCardIssued -> {
                // The card is looked up asynchronously, and failures go to CoroutineErrorHandler
                // instead of the caller.
                viewModelScope.launch(Dispatchers.Default + CoroutineErrorHandler(E_2.a_2.a)) {
                    val cardService = loyaltyCardService.get()
                    val cardId = intent.cardIdentity
                    val cardApiResourcePath = SyncPathFactory.parse(cardId)
                    // The isPresent predicate keeps this from resolving on an empty Option.
                    // awaitFirst suspends until the card shows up.
                    val cardMaybeFlow =
                        r_2(cardService.observeCard(cardApiResourcePath), { it: Option<*> ->
                            it.isPresent
                        })
                    val cardMaybe = cardMaybeFlow.awaitFirst()
                    // Re-checks for Some so the value can be read as the card. The tracking event
                    // and navigation happen only for a found card.
                    if (cardMaybe is Option.Some) {
                        Logger.debug("GalteVexFormViewModel card created $cardMaybe")
                        val loyaltyCard = cardMaybe.value
                        // The card is new, so points and linked coupons are reported as
                        // Unavailable.
                        val postCreationEvent = StoreCardAddedEvent(
                            loyaltyCard,
                            PointsState.Unavailable,
                            AlreLinState.Unavailable,
                            null
                        )
                        analytics.get().dispatch(postCreationEvent)
                        sendAction(GalteVexAction.OpenCardDetails(loyaltyCard))
                    }
                }
            }

            is GalteVexIntent.OnError -> {
                val provider = intent.provider
                val signUp = intent.signUp
                val isNetworkError = intent.isNetworkError
                val failureEvent = GalteVexFailureDisplayedEvent(signUp, provider)
                // Tracked before the effect is pushed, so every displayed failure is recorded even
                // if the state does not change.
                analytics.get().dispatch(failureEvent)
                val error =
                    if (isNetworkError) SignUpEffect.ShowNetworkError else SignUpEffect.ShowGenericError
                // A network error turns the state into Failed. A generic error turns it into Idle
                // and hides the form.
                effects.d(error)
            }

            is GalteVexIntent.OnOpenExistingCard -> {
                val existingCardEvent = GalteVexAddExistingCardClickedEvent(intent.signUp, intent.provider)
                analytics.get().dispatch(existingCardEvent)
                // Only the provider is handed on. The sign-up itself is used just for tracking.
                sendAction(GalteVexAction.OpenAddExistingCard(intent.provider))
            }

            is GalteVexIntent.OnCancelSignUp -> {
                val cancelEvent = GalteVexCancelledEvent(intent.signUp, intent.provider)
                // Only tracked, with no action sent.
                analytics.get().dispatch(cancelEvent)
            }
        }
    }
}
