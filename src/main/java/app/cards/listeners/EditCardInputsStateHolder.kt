/*
 * Holds the edit-card text inputs as state flows and merges them with the supplied visibility and
 * validator flows into one layout state. Card number changes drive validation and formatting,
 * while number and store name changes drive save availability. Inputs change only through the
 * setters.
 */
package app.cards.listeners

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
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
import app.validation.CardNumberValidator

/**
 * Хранилище состояния всех полей и кнопки "сохранить".
 */
internal class EditCardInputsStateHolder (
  isStoreVisible : Flow<Boolean>,
  isDescriptionVisible : Flow<Boolean>,
  isScanVisible : Flow<Boolean>,
  cardNumberValidators : Flow<List<CardNumberValidator>>,
  storeName : String,
  description : String,
  cardNumber : String
) {

    /**
     * The merged state is collected on the main dispatcher, running immediately when already on
     * main. The supervisor job keeps one failing child from cancelling the scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val storeNameStateFlow = MutableStateFlow(storeName)
    val storeNameState : StateFlow<String> = storeNameStateFlow.asStateFlow()
    private val descriptionStateFlow = MutableStateFlow(description)
    val descriptionState : StateFlow<String> = descriptionStateFlow.asStateFlow()
    private val cardNumberStateFlow = MutableStateFlow(cardNumber)
    val cardNumberState : StateFlow<String> = cardNumberStateFlow.asStateFlow()

    // The first validator with a non-zero result decides validity (results 1 and 2 are valid) and the formats
    val cardNumberFormatResult : Flow<Pair<Boolean, PersistentMap<Int, CardNumberFormat>>> =
        combine(cardNumberValidators, cardNumberState) { validators, number ->
            val match = validators.asSequence()
                .map { Pair(it.validate(number), it) }
                .firstOrNull { it.first != 0 }
            // A result of 0 passes the decision to the next validator. With validators [returns 0,
            // returns 2], the second one matches and the number is valid. If no validator returns
            // non-zero, the number counts as invalid unless the list is empty.
            val result = match?.first
            val isValid = validators.isEmpty() || result == 1 || result == 2
            val validator = match?.second
            val positionToFormats : PersistentMap<Int, CardNumberFormat> = if (validator == null) {
                persistentMapOf()
            } else {
                // Formats are sorted by position and numbered from 1, so formats {8: a, 4: b}
                // become {4: (b, 1), 8: (a, 2)}.
                validator.formats.toList()
                    .sortedWith(FormatPositionComparator())
                    .mapIndexed { index, (position, format) -> Pair(position, CardNumberFormat(format, index + 1)) }
                    .toMap()
                    .toPersistentMap()
            }
            Pair(isValid, positionToFormats)
        }.distinctUntilChanged()

    val inputLayoutsState : StateFlow<EditCardInputLayoutsState>

    init {
        // Saving needs a non-empty card number, and needs a non-empty store name only while the
        // store field is visible. For example, number "123" with a hidden store field and an empty
        // name enables saving.
        val isSaveEnable = combine(storeNameState, cardNumberState, isStoreVisible) { name, number, storeVisible ->
            number.isNotEmpty() && (!storeVisible || name.isNotEmpty())
        }
        // Combine emits only after all five sources have emitted once, so until then, and while
        // nobody subscribes, the state stays at its default. The hint resource checks store
        // visibility before description visibility.
        inputLayoutsState = combine(
            isScanVisible,
            isStoreVisible,
            isDescriptionVisible,
            cardNumberFormatResult,
            isSaveEnable
        ) { scanVisible, storeVisible, descriptionVisible, formatResult, saveEnabled ->
            EditCardInputLayoutsState(
                isScanVisible = scanVisible,
                isStoreVisible = storeVisible,
                isDescriptionVisible = descriptionVisible,
                infoTextStringRes = if (storeVisible) R.string.activity_edit_card_fields_size_hint else if (descriptionVisible) 2131886435 else 2131886436,
                isCardNumberValid = formatResult.first,
                positionToFormats = formatResult.second,
                isSaveEnabled = saveEnabled
            )
        }.stateIn(scope, SharingStarted.WhileSubscribed(), EditCardInputLayoutsState())
    }

    fun setCardNumber(value : String) {
        cardNumberStateFlow.value = value
    }

    fun setStoreName(value : String) {
        storeNameStateFlow.value = value
    }
}
