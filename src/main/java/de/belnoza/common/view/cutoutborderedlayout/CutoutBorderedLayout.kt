package de.belnoza.common.view.cutoutborderedlayout

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import bindinghelpers.ViewBindingHelper
import colorcompat.ColorResolver
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import com.google.gson.internal.f_2
import cutoutborder.CutoutShapeDrawable
import cutoutborder.LayoutChangeListener
import de.belnoza.belnoza.R
import styleable.StyleableAttrs
import viewbindings.CutoutLabelHolder
import java.util.NoSuchElementException

/**
 * Wraps exactly one content child in a rounded, stroked border. The label inflated in init is the
 * only other child allowed.
 */
class CutoutBorderedLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyle: Int = DEFAULT_STYLE_RES
) :
    ConstraintLayout(context, attrs, defStyle) {

    private val labelHolder: CutoutLabelHolder
    private lateinit var contentView: View

    init {
        // Inflating here adds the label before the XML children are attached, so onFinishInflate
        // sees the label plus the declared children.
        LayoutInflater.from(context).inflate(R.layout.cutout_bordered_layout, this)
        // A null result fails fast with the resource name of the missing ID.
        val label = ViewBindingHelper.findRequiredView(R.id.cutout_border_label, this) as MaterialTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.cutout_border_label)
            )
        labelHolder = CutoutLabelHolder(label)
        // Without attrs, the label keeps the text given by the inflated layout.
        attrs?.let {
            // Get all the configurable values from layout
            val styledAttributesIntern =
                context.obtainStyledAttributes(
                    it,
                    StyleableAttrs.CutoutBorderedLayout,
                    defStyle, 0
                )

            // Index 0 holds the label text
            val labelText =
                styledAttributesIntern.getString(0)

            label.text = labelText
            // The TypedArray must not be read after this point.
            styledAttributesIntern.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Verification of the layout inflated
        check(this.childCount >= 2) { "At least one children view should be included in the layout" }
        check(this.childCount <= 2) { "Only one children view is allowed to be included" }

        // The content is picked by ID, so it works whatever the child order.
        contentView =
            children.firstOrNull {
                // Ignore the label from the layout when searching for our content
                it.id != R.id.cutout_border_label
            } ?: throw NoSuchElementException("Can't find the content view!")

        // Apply the changes to the child layout params
        ConstraintSet().apply {
            d(this@CutoutBorderedLayout)
            // align the content view with the main cutoutBorderLayout (top, left, right, bottom)
            e(contentView.id, 3, 3)
            e(contentView.id, 1, 1)
            e(contentView.id, 2, 2)
            e(contentView.id, 4, 4)
            b(this@CutoutBorderedLayout)
        }
        // Apply a top margin to the content
        (contentView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = f_2.s(8)
            // Reassigning the params makes the view pick up the new margin on the next layout.
            contentView.layoutParams = this
        }

        // this shape is used for the border around the children view
        val borderShapeModel = ShapeAppearanceModel.Builder()
            .r(RoundedCornerTreatment())
            .o(24f)
            .build()
        // Apply this shape to the border view
        val borderDrawable = CutoutShapeDrawable(borderShapeModel).apply {
            setStroke(
                3f,
                ColorResolver.getColor(context, R.color.material_border_light_color)
            )
            // With a transparent fill, only the stroke covers the content.
            setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
        }
        contentView.background = borderDrawable

        // Bind the label with the borderDrawable
        labelHolder.label.addOnLayoutChangeListener(LayoutChangeListener(this, borderDrawable))
    }

    companion object {
        /**
         * A value of 0 means no default style, so only attrs and the theme supply values.
         */
        private const val DEFAULT_STYLE_RES: Int = 0
    }
}
