package ez

import com.google.android.material.button.MaterialButtonToggleGroup
import de.belnoza.pay.ui.autotopup.ToggleOption

/**
 * Selects the option of the button the user checked in a group of four.
 */
open class ToggleButtonsListener(private vararg val options: ToggleOption) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (!isChecked) return
        options.getOrNull(group.indexOfChild(group.findViewById(checkedId)))?.onSelected?.invoke()
    }
}

/** The balance below which the card is topped up. */
class BalanceThresholdListener(vararg options: ToggleOption) : ToggleButtonsListener(*options)

/** The amount the card is topped up by. */
class TopUpAmountListener(vararg options: ToggleOption) : ToggleButtonsListener(*options)
