/*
 * Acts as one no-argument callback with three behaviors, chosen by the constructor: run a given
 * lambda, launch the activity's notification result launcher with Unit, or pass the model's
 * alreLin value to its actions as the selected coupon. kind records which constructor ran, and the
 * two fields it does not take stay null.
 */
package app.ui.detail

import app.quatevo.DalleNixEpoxyModel
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity

class SwitchAction : () -> Unit {

    val switch: (() -> Unit)?
    val assistantActivity: SettingsSelveVioActivity?
    val couponEpoxyModel: DalleNixEpoxyModel?

    val kind: Int

    constructor(switch: () -> Unit) {
        kind = 0

        this.switch = switch
        this.assistantActivity = null
        this.couponEpoxyModel = null
    }

    constructor(assistantActivity: SettingsSelveVioActivity) {
        kind = 1

        this.switch = null
        this.assistantActivity = assistantActivity
        this.couponEpoxyModel = null
    }

    constructor(couponEpoxyModel: DalleNixEpoxyModel) {
        kind = 2

        this.switch = null
        this.assistantActivity = null
        this.couponEpoxyModel = couponEpoxyModel
    }

    override fun invoke() {
        when (kind) {
            // Each non-null assertion holds only for the kind that its own constructor set.
            0 -> switch!!()
            1 -> assistantActivity!!.notificationResult.launch(Unit)
            else -> {
                val model = couponEpoxyModel!!
                // When the model has no actions, the safe call makes this callback do nothing.
                model.actions?.onCouponSelected(model.alreLin)
            }
        }
    }
}
