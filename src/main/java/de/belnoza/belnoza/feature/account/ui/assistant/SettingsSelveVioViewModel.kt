/*
 * Drives the assistant settings screen with one state stream. The stream combines the location
 * permission status, the stored assistant setting, notification-enabled reads and three short
 * highlight pulses, and it is published as LiveData. Each denial callback pushes into a highlight
 * subject, which produces a brief true pulse. Each resumeCount value triggers a fresh notification
 * read. Switch intents are written to the settings service, and the click methods send permission
 * hint events to analytics. The companion maps a step status to row colors and an icon.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import analytics.events.PermissionHintShownEventV1
import app.events.permission.PermissionRequestTrigger
import app.fenvevel.SelveVioStateMapper
import app.permissions.AppStatusProvider
import app.settings4.SettingsService
import app.tracking.EventSink
import app.ui.drawable.ColorSpec
import dagger.Lazy
import de.belnoza.belnoza.R
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.logging.Logger2
import logging.feedErrorMessage
import ui.mvi.IntentViewModel

/**
 * Merges the location permission, the card assistant setting, the notification grant and three
 * highlight flags into one SelveVioState stream, exposed as uiStates.
 */
class SettingsSelveVioViewModel(
    val settingsService: Lazy<SettingsService>,
    val permissionService: Lazy<AppStatusProvider>,
    val analytics: Lazy<EventSink>,

    val notificationService: Lazy<AppStatusProvider>
) : IntentViewModel<AssistantEvent, SelveVioState, AssistantAction>() {

    /**
     * Only the fact of an emission matters; its value is ignored. Being BehaviorSubjects, they
     * replay their latest trigger to a new subscriber. So a denial reported before the state
     * stream is observed still gives one pulse once it is.
     */
    val notificationHighlightSubject = BehaviorSubject.create<Any>()
    val foregroundHighlightSubject = BehaviorSubject.create<Any>()
    val backgroundHighlightSubject = BehaviorSubject.create<Any>()
    /**
     * Counts the activity's resumes. The default 0 makes notificationService be read once as soon
     * as the state stream is subscribed, and every resume reads it again.
     */
    val resumeCount = BehaviorSubject.createDefault(0)
    private val stateLiveData: LiveData<SelveVioState>

    override val uiStates: LiveData<SelveVioState>
        get() = stateLiveData

    /**
     * The chain below is only assembled here. Nothing runs until the LiveData gets an active
     * observer.
     */
    init {

        // Each trigger emits true and falls back to false after a short delay
        val highlightState = notificationHighlightSubject
            .hide()
            .observeOn(Schedulers.computation())
            .switchMap<Boolean> {
                // switchMap drops the pending false on each new trigger, so repeated denials
                // restart the 250 ms window. Example: triggers at 0 and 100 ms give true at 0, a
                // second true that distinctUntilChanged removes, and false at 350 ms.
                Observable
                    .just(false)
                    .delay(250L, TimeUnit.MILLISECONDS)
                    .startWithItem(true)
            }
            .startWithItem(false)
            .distinctUntilChanged()
            .doOnEach { Logger2.d("SettingsSelveVioViewModel" + "highlight state notification -> " + it.value) }

        // This uses the same pulse timing as the notification highlight, driven by foreground
        // location denials.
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

        // This uses the same pulse timing again, driven by background location denials.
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

        // Because each pulse stream starts with false, this emits a (notification, foreground,
        // background) triple at once. Without that it would block the outer combine.
        val highlightStates = Observables.combineLatest(
            highlightState,
            foregroundState,
            backgroundState
        )

        // Does one areNotificationsEnabled read per resumeCount value, on the computation scheduler.
        val notificationsState = resumeCount
            .hide()
            .observeOn(Schedulers.computation())
            .map { notificationService.get().areNotificationsEnabled() }

        // combineLatest emits only after all four sources have emitted. Each new value from any
        // source passes every latest value to SelveVioStateMapper. Every combined state is logged,
        // but repeats of the same state are then dropped. LATEST keeps only the newest state when
        // the LiveData side falls behind.
        stateLiveData = Observable
            .combineLatest(
                permissionService.get().observeSelveVioStatus().toObservable(),
                Observable.fromPublisher(settingsService.get().selveVioEnabled),
                notificationsState,
                highlightStates,
                SelveVioStateMapper(this)
            )
            .subscribeOn(Schedulers.computation())
            .doOnNext { Logger2.d("SettingsSelveVioViewModel" + " next state $it") }
            .distinctUntilChanged()
            .onErrorResumeNext { t ->
                Logger2.e(t, feedErrorMessage(t, "error", SelveVioState::class.java, " feed failed"))
                Logger2.e(
                    t,
                    "SettingsSelveVioViewModel" + " error on setupSelveVioSettingsFeed observing " + t.message
                )
                // An error ends the feed quietly instead of reaching the LiveData. Observers keep
                // the last state they received.
                Observable.empty()
            }
            .unsubscribeOn(Schedulers.computation())
            .toFlowable(BackpressureStrategy.LATEST)
            .toLiveData()
    }

    /**
     * The new value is not put into the state here; it reaches the UI only through
     * selveVioEnabledFlow. The write runs in viewModelScope and is cancelled with the
     * ViewModel.
     */
    override fun handleIntent(intent: AssistantAction) {
        // AssistantAction has only one subclass, so this single branch covers every intent.
        when (intent) {
            is AssistantAction.OnSettingsChanged -> {
                viewModelScope.launch {
                    settingsService.get().setSelveVioEnabled(intent.enabled)
                }
            }
        }
    }

    /**
     * Each of these three methods pushes one Unit into its subject, which starts a 250 ms
     * highlight for that row.
     */
    fun onForegroundLocationPermissionDenied() = foregroundHighlightSubject.onNext(Unit)

    fun onBackgroundLocationPermissionDenied() = backgroundHighlightSubject.onNext(Unit)

    fun onNotificationPermissionDenied() = notificationHighlightSubject.onNext(Unit)

    companion object {
        /**
         * Returns (background, foreground) for each step status.
         */
        @JvmStatic
        fun statusColors(status: SelveVioState.StepStatus): Pair<ColorSpec.ResColor, ColorSpec> =
            when (status) {
                // DONE and POSSIBLE use fixed black or white text. Only DISABLED takes its
                // foreground from a resource.
                SelveVioState.StepStatus.DONE ->
                    ColorSpec.ResColor(R.color.me_assistant_settings_row_background_active) to ColorSpec.IntColor(Color.BLACK)

                SelveVioState.StepStatus.POSSIBLE ->
                    ColorSpec.ResColor(R.color.salmon) to ColorSpec.IntColor(Color.WHITE)

                SelveVioState.StepStatus.DISABLED ->
                    ColorSpec.ResColor(R.color.me_assistant_settings_row_background_inactive) to ColorSpec.ResColor(2131099929)
            }

        /**
         * DONE and POSSIBLE use the same icon.
         */
        @JvmStatic
        fun statusIconRes(status: SelveVioState.StepStatus): Int =
            when (status) {
                // The when expression covers every StepStatus, so adding a status breaks
                // compilation here until it is mapped.
                SelveVioState.StepStatus.DONE -> R.drawable.ic_assistant_secondary_24dp

                SelveVioState.StepStatus.POSSIBLE -> R.drawable.ic_assistant_secondary_24dp

                SelveVioState.StepStatus.DISABLED -> R.drawable.ic_assistant_facing_24dp
            }

    }

    /**
     * create() takes no arguments, so the four Lazy dependencies must be supplied by whatever
     * implements it.
     */
    interface Factory {
        fun create(): SettingsSelveVioViewModel
    }

    /**
     * onCardClick and onSettingsClick send the same trigger, so analytics cannot tell them apart.
     * Each Lazy is resolved on its first get().
     */
    fun onCardClick() = analytics.get().dispatch(
        PermissionHintShownEventV1(PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS)
    )

    fun onSettingsClick() = analytics.get().dispatch(
        PermissionHintShownEventV1(PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS)
    )

    /**
     * Only this click reports the notification trigger instead of the settings one.
     */
    fun onNotificationSettingsClick() = analytics.get().dispatch(
        PermissionHintShownEventV1(PermissionRequestTrigger.CARD_ASSISTANT_NOTIFICATION)
    )


}
