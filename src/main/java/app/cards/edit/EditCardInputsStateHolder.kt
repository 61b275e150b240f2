/*
 * Keeps the edit-card text inputs as mutable state flows and folds them, with the visibility and
 * validator flows, into one layout state for the UI. The card number and validators feed the
 * format result. Store, number and store visibility feed the save check. Both results join the
 * three visibility flags in InputLayoutsStateSuspend.
 */
package app.cards.edit

import card.validation2.CardNumberValidator
import kotlinx.collections.immutable.PersistentMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

class EditCardInputsStateHolder(
    storeVisibleFlow: Flow<Boolean>,
    descriptionVisibleFlow: Flow<Boolean>,
    scanVisibleFlow: Flow<Boolean>,
    formatsFlow: Flow<List<CardNumberValidator>>,
    store: String,
    description: String,
    cardNumber: String,
) {
    /**
     * SupervisorJob stops one failing child from cancelling the scope, and Main.immediate skips a
     * re-dispatch when the code is already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Each input has a mutable state for writes and a read-only view that feeds the combines
     * below.
     */
    val storeState = MutableStateFlow(store)
    val storeFlow = storeState.asStateFlow()

    val descriptionState = MutableStateFlow(description)
    val descriptionFlow = descriptionState.asStateFlow()

    val cardNumberState = MutableStateFlow(cardNumber)
    val cardNumberFlow = cardNumberState.asStateFlow()

    /**
     * distinctUntilChanged drops repeats, such as typing that leaves both validity and formats
     * equal.
     */
    val combinedFormatsFlow = formatsFlow
        .combine(cardNumberFlow) { formats, cardNumber ->
            CardNumberFormatResultSuspend(formats, cardNumber)
        }.distinctUntilChanged()

    /**
     * With stopTimeoutMillis 0, upstream stops as soon as the last collector leaves, and the
     * Long.MAX_VALUE replay expiry keeps the last state for the next collector; the default state
     * shows until the first combined value arrives.
     */
    val inputLayoutsState: StateFlow<EditCardInputLayoutsState> = combine(
        scanVisibleFlow,
        storeVisibleFlow,
        descriptionVisibleFlow,
        combinedFormatsFlow,
        combine(storeFlow, cardNumberFlow, storeVisibleFlow) { store, cardNumber, isStoreRequired ->
            SaveEnabledSuspend(
                store,
                cardNumber,
                isStoreRequired,
            )
        },
    ) { scanVisible: Boolean,
        storeVisible: Boolean,
        descriptionVisible: Boolean,
        numberInfo: Pair<Boolean, PersistentMap<Int, CardNumberFormat>>,
        saveEnabled: Boolean ->

        InputLayoutsStateSuspend(
            scanVisible = scanVisible,
            storeVisible = storeVisible,
            descriptionVisible = descriptionVisible,
            numberInfo = numberInfo,
            saveEnabled = saveEnabled
        )
    }
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 0,
                replayExpirationMillis = Long.MAX_VALUE,
            ),
            initialValue = EditCardInputLayoutsState()
        )

}
