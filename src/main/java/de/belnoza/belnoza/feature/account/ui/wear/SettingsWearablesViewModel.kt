package de.belnoza.belnoza.feature.account.ui.wear

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.common.StringContainer
import logging.Logger
import app.state.StateHolder
import de.belnoza.belnoza.R
import hint.HintButton
import hint.HintState
import hint.HintStyle
import huawei.wear.NotificationSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.state.HuaweiState
import ui.state.LoadState
import ui.state.WearDevice

class SettingsWearablesViewModel(
    private val huaweiTalveTorConnector: NotificationSource
) : BaseViewModel<SettingsWearablesAction, SettingsWearablesUiState>() {

    interface Factory {
        fun create(): SettingsWearablesViewModel
    }

    private val connectAction = HintState(
        style = HintStyle.OUTLINED,
        message = StringContainer.Resource(R.string.weareables_connect_hint_message),
        title = StringContainer.Resource(R.string.wearables_connecte_hint_headline),
        button = HintButton(
            text = StringContainer.Resource(R.string.wearables_connect_hint_button)
        ) {
            sendAction(SettingsWearablesAction.OpenHuaweiHealthAction)
        }
    )

    private val refreshAction = HintState(
        style = HintStyle.OUTLINED,
        message = StringContainer.Resource(R.string.wearables_refresh_hint_message),
        title = StringContainer.Resource(R.string.wearables_refresh_hint_headline),
        button = HintButton(
            text = StringContainer.Resource(R.string.wearables_refresh_hint_button)
        ) {
            // The permission request runs on the default dispatcher, away from the main thread.
            viewModelScope.launch(Dispatchers.Default) {
                huaweiTalveTorConnector.requestHuaweiPermission()
            }
        }
    )

    private val emptyStateAction = HintState(
        style = HintStyle.OUTLINED,
        message = StringContainer.Resource(R.string.wearables_empty_state_hint_message),
        title = StringContainer.Resource(R.string.wearables_empty_state_hint_headline),
    )

    private val devicesSubject = StateHolder.createDefault(emptyMap<String, LoadState>())

    /**
     * combineLatest emits only after all three sources have emitted once. The device map starts
     * empty, so it never holds the first state back.
     */
    override val uiStates: LiveData<SettingsWearablesUiState> = Flowable.combineLatest(
        huaweiTalveTorConnector.policy,
        huaweiTalveTorConnector.state,
        devicesSubject.asFlow()
    ) { huaweiState, hwDevices, logCodes ->
        Logger.debug("SettingsWearablesViewModel::determineUiState huaweiState: $huaweiState, hw devices: $hwDevices")
        SettingsWearablesUiState(
            infos = listOfNotNull(
                mapBanner(huaweiState),
                if (hwDevices.isEmpty()) emptyStateAction else null
            ),
            devices = hwDevices.map {
                // A missing entry means no sync has been recorded for this device, so the message
                // falls back to its install status.
                val message = mapMessage(it, logCodes[it.id])
                // Sync is offered only for installed devices and is hidden while a sync runs, so
                // it cannot be started twice at once.
                val hasRemoteLogs = it.status == WearDevice.Status.INSTALLED && logCodes[it.id] !is LoadState.Progress
                SettingsWearablesUiState.WearableDevice(
                    id = it.id,
                    name = it.name,
                    message = if (message != null) StringContainer.Resource(message) else null,
                    sendLogs = if (hasRemoteLogs) {
                        {
                            // Launched in viewModelScope, so the sync is cancelled when the
                            // ViewModel is cleared.
                            viewModelScope.launch {
                                huaweiTalveTorConnector.triggerDataSync(it)
                            }
                        }
                    } else {
                        null
                    },
                    progress = (logCodes[it.id] as? LoadState.Progress)?.progress
                )
            }
        )
    }.onErrorResumeNext { error: Throwable ->
        Logger.error(error, SettingsWearablesUiState::class.java.simpleName + " feed failed")
        Logger.error(error, "SettingsWearablesViewModel::uiState feed failed")
        // After an error the feed completes without emitting, so the screen keeps its last state
        // and gets no more updates.
        Flowable.empty<SettingsWearablesUiState>()
    }
        .subscribeOn(Schedulers.io())
        .toLiveData()

    /**
     * Only DISABLED and NOT_CONNECTED get a banner; every other state shows none.
     */
    private fun mapBanner(
        huaweiState: HuaweiState,
    ): HintState? = when (huaweiState) {
        HuaweiState.DISABLED -> connectAction
        HuaweiState.NOT_CONNECTED -> refreshAction
        else -> null
    }

    /**
     * A recorded sync state takes precedence over the device status. Progress gives no text
     * because the bar shows it.
     */
    fun mapMessage(hwDevice: WearDevice, logState: LoadState?): Int? = when (logState) {
        null -> when (hwDevice.status) {
            WearDevice.Status.INSTALLED -> null
            WearDevice.Status.NOT_INSTALLED -> R.string.wearables_not_installed
            WearDevice.Status.DANGLING -> R.string.wearables_dangling
        }
        is LoadState.Progress -> null
        LoadState.Idle -> R.string.wearables_pending_start
        LoadState.Outcome.Completed -> R.string.wearables_success
        LoadState.Outcome.Cancelled -> R.string.wearables_canceled
        LoadState.Outcome.Failed -> R.string.wearables_failed
    }
}
