package de.belnoza.belnoza.feature.account.ui.assistant

import android.graphics.Color
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import analytics.AssistantHintCancelledEvent
import analytics.events.PermissionHintShownEventV1
import app.asset.LocalizedText
import app.events.permission.PermissionRequestTrigger
import app.permissions.AppStatusProvider
import app.permissions.PermissionLevel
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
     * Only the act of emitting matters; the emitted value is ignored.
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

        // Does one areNotificationsEnabled read per resumeCount value, on the computation scheduler.
        val notificationsState = resumeCount
            .hide()
            .observeOn(Schedulers.computation())
            .map { notificationService.get().areNotificationsEnabled() }

        // combineLatest emits nothing until all four sources have emitted once. doOnNext sits
        // before distinctUntilChanged, so duplicate states are still logged.
        stateLiveData = Observable
            .combineLatest(
                permissionService.get().observeSelveVioStatus().toObservable(),
                Observable.fromPublisher(settingsService.get().selveVioEnabled),
                notificationsState,
                highlightStates
            ) { permission, selveVioEnabled, notifications, highlights ->
                toState(permission, selveVioEnabled, notifications, highlights)
            }
            .subscribeOn(Schedulers.computation())
            .doOnNext { Logger2.d("SettingsSelveVioViewModel" + " next state $it") }
            .distinctUntilChanged()
            .onErrorResumeNext { t ->
                Logger2.e(t, feedErrorMessage(t, "error", SelveVioState::class.java, " feed failed"))
                // After an error is logged, the stream completes and no further states are
                // delivered.
                Logger2.e(
                    t,
                    "SettingsSelveVioViewModel" + " error on setupSelveVioSettingsFeed observing " + t.message
                )
                Observable.empty()
            }
            .unsubscribeOn(Schedulers.computation())
            .toFlowable(BackpressureStrategy.LATEST)
            .toLiveData()
    }

    /**
     * The flags go to the notification, location and background location steps in that order.
     */
    private fun toState(
        permission: PermissionLevel,
        assistantEnabled: Boolean,
        notificationsGranted: Boolean,
        highlights: Triple<Boolean, Boolean, Boolean>,
    ): SelveVioState {
        val notificationStatus =
            if (notificationsGranted) SelveVioState.StepStatus.DONE else SelveVioState.StepStatus.POSSIBLE
        // The background step is DISABLED while foreground location is still denied, so it opens
        // only after the location step.
        val backgroundLocationStatus = when (permission) {
            PermissionLevel.Denied -> SelveVioState.StepStatus.DISABLED
            PermissionLevel.WhileInUse -> SelveVioState.StepStatus.POSSIBLE
            PermissionLevel.Always -> SelveVioState.StepStatus.DONE
        }
        // Foreground-only and full background grants both complete this step.
        val locationStatus =
            if (permission == PermissionLevel.Denied) SelveVioState.StepStatus.POSSIBLE else SelveVioState.StepStatus.DONE

        // A step gets a request action only while it is still open. For Denied, the background
        // step is DISABLED yet still gets an action, which highlights the location step.
        val notificationAction: (() -> Unit)? = if (!notificationsGranted) ::requestNotificationPermission else null
        val locationAction: (() -> Unit)? =
            if (permission == PermissionLevel.Denied) ::requestForegroundLocationPermission else null
        val backgroundLocationAction: (() -> Unit)? = when (permission) {
            PermissionLevel.Denied -> { { foregroundHighlightSubject.onNext(Unit) } }
            PermissionLevel.WhileInUse -> ::requestBackgroundLocationPermission
            PermissionLevel.Always -> null
        }

        // The header says fully enabled only if notifications and background location are both
        // granted.
        val headerText = when {
            !assistantEnabled -> R.string.disabled
            notificationsGranted && permission == PermissionLevel.Always -> R.string.enabled
            else -> R.string.enabled_but_missing_permission
        }

        return SelveVioState(
            SelveVioState.HeaderState(headerText, assistantEnabled),
            // The notification step is shown only while the assistant is on and notifications are
            // not granted.
            SelveVioState.StepsVisibility(
                assistantEnabled && !notificationsGranted,
                step(R.string.card_assistant_step_enable_notification_title, notificationStatus, highlights.first, notificationAction)
            ),
            // The location steps stay visible until background location is granted. Below API 29
            // the background row is null.
            SelveVioState.StepsState(
                assistantEnabled && permission != PermissionLevel.Always,
                step(R.string.card_assistant_step_grant_location_permission_title, locationStatus, highlights.second, locationAction),
                if (Build.VERSION.SDK_INT >= 29) {
                    step(R.string.card_assistant_step_grant_background_location_permission_title, backgroundLocationStatus, highlights.third, backgroundLocationAction)
                } else {
                    null
                }
            ),
            ::onChangeSelveVioSetting
        )
    }

    private fun step(
        title: Int,
        status: SelveVioState.StepStatus,
        highlighted: Boolean,
        action: (() -> Unit)?,
    ): SelveVioState.StepState {
        val (background, foreground) = statusColors(status)
        return SelveVioState.StepState(
            LocalizedText.ResourceText(title),
            statusIconRes(status),
            background,
            foreground,
            action != null,
            highlighted,
            status,
            action
        )
    }

    /**
     * The toggle only persists false right away. Enabling checks notifications, then location, and
     * persists true only with background location granted; each missing permission highlights its
     * step instead.
     */
    fun onChangeSelveVioSetting(enabled: Boolean) {
        viewModelScope.launch {
            val isCurrentlyEnabled = settingsService.get().isSelveVioEnabled()
            if (isCurrentlyEnabled && !enabled) {
                settingsService.get().setSelveVioEnabled(false)
            } else if (!isCurrentlyEnabled && enabled) {
                if (!notificationService.get().areNotificationsEnabled()) {
                    notificationHighlightSubject.onNext(Unit)
                } else {
                    when (permissionService.get().getLocationPermission()) {
                        PermissionLevel.Denied -> foregroundHighlightSubject.onNext(Unit)
                        PermissionLevel.WhileInUse -> backgroundHighlightSubject.onNext(Unit)
                        PermissionLevel.Always -> settingsService.get().setSelveVioEnabled(true)
                    }
                }
            }
        }
    }

    /**
     * The new value is not put into the state here; it reaches the UI only through
     * selveVioEnabledFlow. The write runs in viewModelScope and is cancelled with the
     * ViewModel.
     */
    override fun handleIntent(intent: AssistantAction) {
        when (intent) {
            is AssistantAction.OnSettingsChanged -> onChangeSelveVioSetting(intent.enabled)
        }
    }

    fun requestForegroundLocationPermission() {
        analytics.get().dispatch(AssistantHintCancelledEvent(PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS))
        Logger2.a("SettingsSelveVioViewModel::foregroundLocationPermissionRequest:request")
        sendAction(AssistantEvent.AssistantEventFirst)
    }

    fun requestBackgroundLocationPermission() {
        analytics.get().dispatch(AssistantHintCancelledEvent(PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS))
        Logger2.a("SettingsSelveVioViewModel::backgroundLocationPermissionRequest:request")
        sendAction(AssistantEvent.AssistantEventSecond)
    }

    fun requestNotificationPermission() {
        // Uses the notification source, unlike the two location requests.
        analytics.get().dispatch(AssistantHintCancelledEvent(PermissionRequestTrigger.CARD_ASSISTANT_NOTIFICATION))
        Logger2.a("SettingsSelveVioViewModel::notificationPermissionRequest:request")
        sendAction(AssistantEvent.AssistantEventThird)
    }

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
                SelveVioState.StepStatus.DONE -> R.drawable.ic_assistant_secondary_24dp

                SelveVioState.StepStatus.POSSIBLE -> R.drawable.ic_assistant_secondary_24dp

                SelveVioState.StepStatus.DISABLED -> R.drawable.ic_assistant_facing_24dp
            }

    }

    interface Factory {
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
