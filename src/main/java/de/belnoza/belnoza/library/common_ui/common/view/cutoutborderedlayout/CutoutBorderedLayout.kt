/*
 * Wraps exactly one content child in a rounded, outlined border that leaves a gap for a label
 * view, which the layout inflates itself. The constructor inflates the label and sets its text
 * from the styled attributes. onFinishInflate then picks the single XML child that is not the
 * label, pins it to all four parent edges and gives it a CutoutDrawable background. A
 * layout-change listener on the label gets both this layout and that drawable, so the drawable is
 * updated whenever the label is laid out again. The label must be inflated before onFinishInflate
 * runs, because the child count check includes it.
 */
package de.belnoza.belnoza.library.common_ui.common.view.cutoutborderedlayout

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import binding.CutoutLabelHolder
import color.ColorResolver
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import ui.drawable.CutoutDrawable
import cutout.layout.CutoutLayoutChangeListener
import de.belnoza.belnoza.R
import util.DisplayUtils
import app.ui.resources.StyleableIds
import app.viewbinding.ViewLookup

class CutoutBorderedLayout : ConstraintLayout {

    /**
     * Wraps the inflated label; its view is the one the cutout listener is attached to.
     */
    private val labelHolder: CutoutLabelHolder
    /**
     * Assigned only in onFinishInflate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentView: View

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(
            R.layout.cutout_bordered_layout,
            this
        )
        // A layout without the label id fails at once with the missing resource name, instead of
        // failing later.
        val labelView = ViewLookup.findChildViewById(R.id.cutout_border_label, this) as MaterialTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.cutout_border_label)
            )
        labelHolder = CutoutLabelHolder(labelView)
        if (attrs != null) {
            // Index 0 of iconAttrIds is read as the label text; without attrs the label keeps
            // whatever text the inflated layout gives it.
            val a = context.obtainStyledAttributes(attrs, StyleableIds.iconAttrIds, defStyleAttr, 0)
            labelView.text = a.getString(0)
            // The TypedArray is recycled only after the string has been read from it.
            a.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // childCount already includes the inflated label, so 2 means exactly one content child;
        // for example, two XML children give 3 and fail the next check.
        check(childCount >= 2) { "At least one children view should be included in the layout" }
        check(childCount <= 2) { "Only one children view is allowed to be included" }
        // The content view is found by excluding the label id, not by position, so XML order does
        // not matter.
        contentView = (0 until childCount).asSequence()
            .map { getChildAt(it) ?: throw IndexOutOfBoundsException() }
            .firstOrNull { it.id != R.id.cutout_border_label }
            ?: throw NoSuchElementException("Can't find the content view!")

        // Add constraints for children view
        ConstraintSet().apply {
            // Cloning keeps the label's existing constraints, so applyTo does not drop them while
            // adding the content view's.
            clone(this@CutoutBorderedLayout)
            connect(contentView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(contentView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(contentView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(contentView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            applyTo(this@CutoutBorderedLayout)
        }

        // Set after applyTo, which writes the set's stored margins back into the layout params and
        // would otherwise replace this value.
        contentView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = DisplayUtils.dpToPx(8)
        }

        // Prepare border drawable and apply it on contentView
        val cutoutBorderShapeModel = ShapeAppearanceModel.Builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(24f)
            .build()
        val cutoutBorderDrawable = CutoutDrawable(cutoutBorderShapeModel)
        cutoutBorderDrawable.setStroke(3f, ColorResolver.getColor(context, R.color.material_border_light_color))
        // A transparent fill means only the 3f stroke is drawn, and the content shows through.
        cutoutBorderDrawable.fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
        contentView.background = cutoutBorderDrawable

        // Listen for updates in the label position and update the cutout drawable
        labelHolder.view.addOnLayoutChangeListener(CutoutLayoutChangeListener(this, cutoutBorderDrawable))
    }

    companion object {

        /**
         * Passed as defStyleAttr by the two-argument constructor, which means no default style
         * attribute.
         */
        const val DEFAULT_VALUE = 0
    }
}
