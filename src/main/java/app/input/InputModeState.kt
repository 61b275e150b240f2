/*
 * Holds the current InputMode as Compose state and reports its raw Int through InputModeSource.
 */
package app.input

import androidx.compose.runtime.mutableStateOf

class InputModeState(initialMode: InputMode) : InputModeSource {

    override fun currentMode(): Int {
        return state.value.value
    }

    val state = mutableStateOf(initialMode)

    var onChange: ((InputMode) -> Boolean)? = null
}
