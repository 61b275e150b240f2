/*
 * A card that renders a HintState. It inflates the hint layout into itself once, and each non-null
 * setState rewrites the background and text colors, text, icon and both buttons in the inflated
 * children. A null state hides the card. An icon or button absent from the new state is cleared or
 * hidden, so a reused view shows none left over from an earlier state.
 */
package de.belnoza.widgets.hint

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import de.belnoza.belnoza.R
import de.belnoza.util.extensions.hide
import de.belnoza.util.extensions.show

class HintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CardView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.hint, this)
    }

    fun setState(state: HintState?) {
        if (state != null) {
            renderView(state)
        } else {
            // Hides the whole card; the child views keep their last content.
            hide()
        }
    }

    private fun renderView(state: HintState) {
        setBackgroundColorRes(state.backgroundColorRes)
        setDescriptionColor(state.textColorRes)
        setText(state.text)
        setDrawable(state.drawableWithTint)
        setAction(findViewById<AppCompatButton>(R.id.hint_positive_button), state.positiveAction)
        setAction(findViewById<AppCompatButton>(R.id.hint_negative_button), state.negativeAction)
    }

    private fun setDrawable(tint: Pair<Int, Int>?) {
        if (tint != null) {
            // first is a drawable resource id, and !! throws if no drawable comes back. For
            // second, an opaque color such as 0xFF2196F3.toInt() is negative and used as is, while
            // a resource id such as 0x7F06001A is positive and resolved. A color with alpha below
            // 0x80 is positive and would be looked up as a resource.
            val drawable = ContextCompat.getDrawable(context, tint.first)!!

            // a negative second value is a color, otherwise a color resource
            DrawableCompat.setTintList(drawable,
                    ColorStateList.valueOf(
                            if (tint.second < 0) tint.second else {ContextCompat.getColor(context, tint.second)}))

            findViewById<AppCompatTextView>(R.id.hint_text)
                    .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        } else {
            // Zero ids remove any icon left from an earlier state.
            findViewById<AppCompatTextView>(R.id.hint_text)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

    }

    private fun setText(string: ArgedString) {
        findViewById<AppCompatTextView>(R.id.hint_text).text = string.getString(context.resources)
    }

    private fun setDescriptionColor(color: Int) {
        findViewById<AppCompatTextView>(R.id.hint_text).setTextColor(ContextCompat.getColor(context, color))
    }

    private fun setBackgroundColorRes(color: Int) {
        setCardBackgroundColor(ContextCompat.getColor(context, color))
    }

    private fun setAction(button: AppCompatButton, action: Triple<Int, () -> Unit, Int?>?) {
        if (action != null) {
            // The Triple holds the text resource, the click handler and an optional text color.
            val (textRes, onClick, textColor) = action

            button.show()
            button.text = button.context.getString(textRes)
            button.setOnClickListener { onClick() }

            // textColor is a color value, not a resource; when it is null the button keeps the
            // color it already had.
            if (textColor != null) button.setTextColor(textColor)
        } else {
            button.hide()
        }
    }

}
