package de.belnoza.belnoza.feature.account.ui.assistant

import android.graphics.Color
import analytics.events.PermissionHintShownEventV1
import androidx.lifecycle.LiveData
import androidx.lifecycle.P_2
import androidx.lifecycle.viewModelScope
import app.base.IntentViewModel
import app.mapping.PermissionRequestTrigger
import app.notifications.CardRepository
import app.permissions.AppStatusProvider
import app.settings2.SettingsService
import app.tint.ColorSource
import app.tracking.EventSink
import de.belnoza.belnoza.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.logging.Logger2
import logging.feedErrorMessage

/**
 * Merges app status, the card assistant setting, notification emptiness and three highlight flags
 * into one MigrationViewState stream, exposed as uiStates.
 */
internal class SettingsSelveVioViewModel(
    private val settingsService: g9.a_2<SettingsService>,
    private val permissionService: g9.a_2<AppStatusProvider>,
    private val analytics: g9.a_2<EventSink>,

    private val notificationService: g9.a_2<CardRepository>
) : IntentViewModel<AssistantAction>() {

    /**
     * Only the act of emitting matters; the emitted value is ignored.
     */
    private val notificationHighlightSubject = BehaviorSubject.create<Any>()
    private val foregroundHighlightSubject = BehaviorSubject.create<Any>()
    private val backgroundHighlightSubject = BehaviorSubject.create<Any>()
    /**
     * The default 0 makes notificationService be read once as soon as the state stream is
     * subscribed.
     */
    private val refreshTrigger = BehaviorSubject.createDefault(0)
    private val stateLiveData: LiveData<MigrationViewState>

    override val uiStates: LiveData<MigrationViewState>
        get() = stateLiveData

    init {

        // Each trigger emits true and falls back to false after a short delay
        val highlightState = notificationHighlightSubject
            .hide()
            .observeOn(Schedulers.computation())
            .switchMap<Boolean> {
                // switchMap drops a pending false when a new trigger comes within 250 ms, so rapid
                // triggers keep the flag true. Triggers at 0 and 200 ms give true, then false at
                // 450 ms, and distinctUntilChanged drops the repeated true.
                Observable
                    .just(false)
                    .delay(250L, TimeUnit.MILLISECONDS)
                    .startWithItem(true)
            }
            .startWithItem(false)
            .distinctUntilChanged()
            .doOnEach { Logger2.d("SettingsSelveVioViewModel" + "highlight state notification -> " + it.value) }

        val foregroundState = foregroundHighlightSubject
            .hide()
            .observeOn(Schedulers.computation())
            .switchMap<Boolean> {
                Observable
                    .just(false)
                    .delay(250L, TimeUnit.MILLISECONDS)
                    .startWithItem(true)
            }
            .startWithItem(false)
            .distinctUntilChanged()
            .doOnEach { Logger2.d("SettingsSelveVioViewModel" + "highlight state foreground ->" + it.value) }

        val backgroundState = backgroundHighlightSubject
            .hide()
            .observeOn(Schedulers.computation())
            .switchMap<Boolean> {
                Observable
                    .just(false)
                    .delay(250L, TimeUnit.MILLISECONDS)
                    .startWithItem(true)
            }
            .startWithItem(false)
            .distinctUntilChanged()
            .doOnEach { Logger2.d("SettingsSelveVioViewModel" + "highlight state background ->" + it.value) }

        // Each highlight stream starts with false, so this emits right away instead of waiting for
        // all three triggers.
        val highlightStates = Observables.combineLatest(
            highlightState,
            foregroundState,
            backgroundState
        )

        // Does one isEmpty read per refreshTrigger value, on the computation scheduler.
        val notificationsState = refreshTrigger
            .hide()
            .observeOn(Schedulers.computation())
            .map { notificationService.get().isEmpty }

        // combineLatest emits nothing until all four sources have emitted once. doOnNext sits
        // before distinctUntilChanged, so duplicate states are still logged.
        stateLiveData = P_2(
            Observable
                .combineLatest(
                    permissionService.get().observeAppStatus(),
                    settingsService.get().selveVioEnabledFlow(),
                    notificationsState,
                    highlightStates
                ) { appStatus, selveVioEnabled, notifications, highlights ->
                    MigrationViewState(appStatus, selveVioEnabled, notifications, highlights)
                }
                .subscribeOn(Schedulers.computation())
                .doOnNext { Logger2.d("SettingsSelveVioViewModel" + " next state $it") }
                .distinctUntilChanged()
                .onErrorResumeNext { t ->
                    Logger2.e(t, feedErrorMessage(t, "error", MigrationViewState::class.java, " feed failed"))
                    // After an error is logged, the stream completes and no further states are
                    // delivered.
                    Logger2.e(
                        t,
                        "SettingsSelveVioViewModel" + " error on setupSelveVioSettingsFeed observing " + t.message
                    )
                    Observable.empty()
                }
                .unsubscribeOn(Schedulers.computation())
        )
    }

    /**
     * The new value is not put into the state here; it reaches the UI only through
     * selveVioEnabledFlow. The write runs in viewModelScope and is cancelled with the
     * ViewModel.
     */
    override fun handleIntent(intent: AssistantAction) {
        when (intent) {
            is AssistantAction.OnSettingsChanged -> {
                viewModelScope.launch {
                    settingsService.get().setSelveVioEnabled(intent.enabled)
                }
            }
        }
    }


    companion object {
        /**
         * Returns (background, foreground) for each card type.
         */
        fun getCardColors(cardType: MigrationViewState.CardType): Pair<ColorSource, ColorSource> =
            when (cardType) {
                MigrationViewState.CardType.FIRST -> {
                    ColorSource.ResColor(R.color.me_assistant_settings_row_background_active) to ColorSource.IntColor(
                        Color.BLACK
                    )
                }


                MigrationViewState.CardType.SECOND -> {
                    ColorSource.ResColor(R.color.salmon) to ColorSource.IntColor(Color.WHITE)
                }

                MigrationViewState.CardType.THIRD -> {
                    ColorSource.ResColor(R.color.me_assistant_settings_row_background_inactive) to ColorSource.ResColor(2131099929)
                }
            }


        /**
         * FIRST and SECOND use the same icon.
         */
        fun getCardIcon(cardType: MigrationViewState.CardType): Int =
            when (cardType) {
                MigrationViewState.CardType.FIRST -> R.drawable.ic_assistant_secondary_24dp

                MigrationViewState.CardType.SECOND -> R.drawable.ic_assistant_secondary_24dp

                MigrationViewState.CardType.THIRD -> R.drawable.ic_assistant_facing_24dp
            }

    }

    internal interface SettingsSelveVioViewModelFactory {
        fun create(): SettingsSelveVioViewModel
    }

    /**
     * onCardClick and onSettingsClick send the same event with the CARD_ASSISTANT_SETTINGS
     * trigger.
     */
    fun onCardClick() = analytics.get().dispatch(
        PermissionHintShownEventV1(PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS)
    )

    fun onSettingsClick() = analytics.get().dispatch(
        PermissionHintShownEventV1(PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS)
    )

    fun onNotificationSettingsClick() = analytics.get().dispatch(
        PermissionHintShownEventV1(PermissionRequestTrigger.CARD_ASSISTANT_NOTIFICATION)
    )


}
