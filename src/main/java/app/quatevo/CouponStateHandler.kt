package app.quatevo

import android.view.View

/**
 * A click on the whole row toggles the check box and reports the new checked state.
 */
internal class CouponStateHandler(
    private val itemHolder: CheckBoxModel.CheckBoxHolder,
    private val model: CheckBoxModel,
    private val holder: CheckBoxModel.CheckBoxHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        itemHolder.checkBox.isChecked = !itemHolder.checkBox.isChecked
        model.onCheckedChange(holder.checkBox.isChecked)
    }
}
