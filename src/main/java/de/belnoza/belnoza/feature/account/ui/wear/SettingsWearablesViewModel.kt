/*
 * Builds the state of the wearables settings screen from three streams: the connector's `policy`
 * (a `HuaweiState`), its device list, and `deviceStatesSubject`, which holds the transfer state of
 * each device by id. Every time any of the three emits, `combineLatest` rebuilds the whole
 * `SettingsWearablesUiState`. The hints come from `mapBanner` and from an empty device list. Each
 * device gets a text from `mapMessage`, an optional sync callback and a progress value. The sync
 * callback calls `triggerDataSync`, which hands this view model to `DataSyncCoroutine` so that new
 * transfer states flow back through `deviceStatesSubject`.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import account.wearables.DataSyncCoroutine
import app.imagery.ArgedString
import logging.Logger
import de.belnoza.belnoza.R
import hint.HintButton
import hint.HintState
import hint.HintStyle
import huawei.wear.NotificationSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.transfer.HuaweiDevice
import app.transfer.HuaweiState
import app.transfer.TransferState

class SettingsWearablesViewModel(
    val huaweiWearEngineConnector: NotificationSource
) : BaseViewModel<SettingsWearablesAction, SettingsWearablesUiState>() {

    interface Factory {
        fun create(): SettingsWearablesViewModel
    }

    /**
     * Hint for a missing or not set up Health app; its button sends `OpenHuaweiHealthAction` for
     * the view to handle.
     */
    private val connectAction = HintState(
        hintStyle = HintStyle.OUTLINED,
        body = ArgedString.Resource(R.string.weareables_connect_hint_message),
        title = ArgedString.Resource(R.string.wearables_connecte_hint_headline),
        icon = null,
        illustration = null,
        positiveAction = HintButton(
            text = ArgedString.Resource(R.string.wearables_connect_hint_button)
        ) {
            sendAction(SettingsWearablesAction.OpenHuaweiHealthAction)
        },
        negativeAction = null
    )

    /**
     * Hint for a missing permission; its button requests the permission on `Dispatchers.Default`
     * inside `viewModelScope`, so the request is cancelled if the view model is cleared.
     */
    private val refreshAction = HintState(
        hintStyle = HintStyle.OUTLINED,
        body = ArgedString.Resource(R.string.wearables_refresh_hint_message),
        title = ArgedString.Resource(R.string.wearables_refresh_hint_headline),
        icon = null,
        illustration = null,
        positiveAction = HintButton(
            text = ArgedString.Resource(R.string.wearables_refresh_hint_button)
        ) {
            viewModelScope.launch(Dispatchers.Default) {
                huaweiWearEngineConnector.requestHuaweiPermission()
            }
        },
        negativeAction = null
    )

    /**
     * Shown only when the device list is empty; it has no buttons.
     */
    private val emptyStateAction = HintState(
        hintStyle = HintStyle.OUTLINED,
        body = ArgedString.Resource(R.string.wearables_empty_state_hint_message),
        title = ArgedString.Resource(R.string.wearables_empty_state_hint_headline),
        icon = null,
        illustration = null,
        positiveAction = null,
        negativeAction = null
    )

    /**
     * Starts with an empty map because `combineLatest` emits nothing until every source has
     * emitted once, and a `BehaviorProcessor` with a default value emits at once.
     */
    val deviceStatesSubject: BehaviorProcessor<Map<String, TransferState>> = BehaviorProcessor.createDefault(emptyMap())

    /**
     * Subscribed on the io scheduler; `toLiveData` only subscribes while the LiveData has active
     * observers.
     */
    override val uiStates: LiveData<SettingsWearablesUiState> = Flowable.combineLatest(
        huaweiWearEngineConnector.policy,
        huaweiWearEngineConnector.state,
        deviceStatesSubject
    ) { huaweiState, hwDevices, logCodes ->
        Logger.debug("SettingsWearablesViewModel::determineUiState huaweiState: $huaweiState, hw devices: $hwDevices")
        // The banner always comes first. For example, `PERMISSION_MISSING` with no devices gives
        // `[refreshAction, emptyStateAction]`, and `listOfNotNull` drops whichever of the two is
        // null.
        SettingsWearablesUiState(
            hints = listOfNotNull(
                mapBanner(huaweiState),
                if (hwDevices.isEmpty()) emptyStateAction else null
            ),
            devices = hwDevices.map {
                val message = mapMessage(it, logCodes[it.id])
                // A device gets a sync button only when the app is installed on it and no transfer
                // is running; for example, INSTALLED with `Finished.Success` shows the button
                // along with the success text.
                val hasRemoteLogs = it.installState == HuaweiDevice.DeviceInstallState.INSTALLED && logCodes[it.id] !is TransferState.Progress
                SettingsWearablesUiState.WearableDevice(
                    id = it.id,
                    title = it.name,
                    description = if (message != null) ArgedString.Resource(message) else null,
                    onSyncClicked = if (hasRemoteLogs) {
                        {
                            // Runs in `viewModelScope`, whose default dispatcher is the main
                            // thread, and stops when the view model is cleared.
                            viewModelScope.launch {
                                triggerDataSync(it)
                            }
                        }
                    } else {
                        null
                    },
                    progressIndicatorValue = (logCodes[it.id] as? TransferState.Progress)?.progress
                )
            }
        )
    }.onErrorResumeNext { error: Throwable ->
        Logger.error(error, SettingsWearablesUiState::class.java.simpleName + " feed failed")
        Logger.error(error, "SettingsWearablesViewModel::uiState feed failed")
        // An empty `Flowable` completes at once, so after an error the LiveData keeps its last
        // state and gets no further updates.
        Flowable.empty<SettingsWearablesUiState>()
    }
        .subscribeOn(Schedulers.io())
        .toLiveData()

    /**
     * Collects the sync states of one device into deviceStatesSubject.
     */
    suspend fun triggerDataSync(device: HuaweiDevice) {
        // Creates a new `DataSyncCoroutine` on each call and suspends until it returns.
        DataSyncCoroutine(this, device).triggerDataSyncWithDevice()
    }

    /**
     * A missing or not set up Health app and a missing permission get a banner; every other state
     * shows none.
     */
    private fun mapBanner(
        huaweiState: HuaweiState,
    ): HintState? = when (huaweiState) {
        HuaweiState.HEALTH_APP_MISSING, HuaweiState.HEALTH_APP_SETUP_MISSING -> connectAction
        HuaweiState.PERMISSION_MISSING -> refreshAction
        else -> null
    }

    /**
     * Returns a string resource id for the device description. With no transfer recorded, the text
     * depends on the install state. During a transfer there is no text, since the progress value
     * is shown instead. For example, a NOT_INSTALLED device with no transfer gives
     * `wearables_not_installed`, and the same device in `Idle` gives `wearables_pending_start`.
     */
    fun mapMessage(hwDevice: HuaweiDevice, logState: TransferState?): Int? = when (logState) {
        null -> when (hwDevice.installState) {
            HuaweiDevice.DeviceInstallState.INSTALLED -> null
            HuaweiDevice.DeviceInstallState.NOT_INSTALLED -> R.string.wearables_not_installed
            HuaweiDevice.DeviceInstallState.NOT_SUPPORTED -> R.string.wearables_dangling
        }
        is TransferState.Progress -> null
        TransferState.Idle -> R.string.wearables_pending_start
        TransferState.Finished.Success -> R.string.wearables_success
        TransferState.Finished.Cancelled -> R.string.wearables_canceled
        TransferState.Finished.Failure -> R.string.wearables_failed
    }
}
