/*
 * A vertical layout that keeps at most one HintView per HintType. showHint updates the view
 * already held for a type or adds a new one at the top, and hideHint removes it. The container
 * hides itself while it has no children, shows itself when a view is added, and animates layout
 * changes.
 */
package de.belnoza.widgets.hint

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import util.DisplayUtils.dpToPx
import de.belnoza.util.extensions.hide
import de.belnoza.util.extensions.isVisible
import de.belnoza.util.extensions.show

class HintContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private val typeToView = HashMap<HintType, HintView>()

    init {
        hide()

        orientation = VERTICAL
        layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    fun showHint(hint: HintWrapper) {
        val existingView = typeToView[hint.type]
        if (existingView != null) {
            // An existing view keeps its position; only its content changes.
            existingView.setState(hint.state)

        } else {
            val newView = createHintView(hint)
            typeToView[hint.type] = newView
            // Index 0 puts the most recently added hint type above the others.
            addView(newView, 0)

            if (!isVisible()) {
                show()
            }
        }
    }

    fun hideHint(hintType: HintType) {
        val toBeRemoved = typeToView.remove(hintType)
        removeView(toBeRemoved)

        if (childCount == 0) {
            hide()
        }
    }

    private fun createHintView(wrapper: HintWrapper): HintView {
        val view = HintView(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // HintView inflates its layout in its constructor, so this margin applies whenever that
        // layout adds a child.
        if (view.childCount > 0) layoutParams.bottomMargin = dpToPx(4)
        view.layoutParams = layoutParams
        view.setState(wrapper.state)
        return view
    }

}
