package de.belnoza.ui.pass.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import de.belnoza.services.passbook.Pass
import de.belnoza.services.passbook.setFormattedValue
import de.belnoza.services.passbook.model.PassField
import de.belnoza.belnoza.R
import de.belnoza.ui.pass.PassDetailState

/**
 * A [LinearLayout] like [PassView], but here we display the back fields of a [Pass].
 */
class PassInfoView @JvmOverloads constructor(
    val ctx: Context,
    val attrs: AttributeSet? = null,
    val defAttrs: Int = -1
) : LinearLayout(ctx, attrs, defAttrs) {

    init {
        this.orientation = VERTICAL
    }

    fun setState(state: PassDetailState) {
        // Only the back side is rendered here; any other state returns early and leaves the rows
        // already shown untouched.
        if (state !is PassDetailState.BackSide) {
            return
        }
        setData(state.pass)
    }

    private fun setData(pass: Pass) =
        pass.apply {
            // Clear the previous rows first, since setState can run again and each call would
            // otherwise append a second copy of every back field.
            removeAllViews()

            for (field: PassField in backFields) {
                // Add a new field view to this [LinearLayout] and bind its title.
                val fieldView = LayoutInflater.from(context)
                    .inflate(R.layout.item_pkpass_backfield, this@PassInfoView, false)
                val title = fieldView.findViewById<TextView>(R.id.title)
                title.text = field.label

                // Bind the formatted value.
                val value = fieldView.findViewById<TextView>(R.id.text)
                value.setFormattedValue(field)

                addView(fieldView)
            }
        }
}
