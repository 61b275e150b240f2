/*
 * Either flips a boolean Compose state or launches the activity's location permission launcher
 * with Unit, depending on which constructor built it. The field that constructor does not take
 * stays null.
 */
package app.ui.detail

import androidx.compose.runtime.MutableState
import de.belnoza.ui.cards.detail.CardDetailActivity

class ToggleAction : () -> Unit {

    val estimateSwitch : MutableState<Boolean>?
    val locationPermissionLauncher: CardDetailActivity?

    val kind: Int

    constructor(estimateSwitch: MutableState<Boolean>) {
        kind = 0

        this.estimateSwitch = estimateSwitch
        this.locationPermissionLauncher = null
    }

    constructor(
        locationPermissionLauncher: CardDetailActivity,
    ) {
        kind = 1

        this.estimateSwitch = null
        this.locationPermissionLauncher = locationPermissionLauncher
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val switch = estimateSwitch!!
                // Reads and writes the same state, so each call inverts it: true becomes false,
                // and the next call makes it true again.
                switch.value = !switch.value
            }
            else -> locationPermissionLauncher!!.locationPermissionLauncher.launch(Unit)
        }
    }
}
