/*
 * Holds one app-wide Compose boolean state, initially false, whose readers recompose when it
 * changes.
 */
package ui.units

import androidx.compose.runtime.mutableStateOf

object FlagState {
    val flagState = mutableStateOf(false)
}
