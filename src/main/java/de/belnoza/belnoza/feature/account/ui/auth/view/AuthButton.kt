/*
 * A ConstraintLayout-based button that inflates its own layout, binds an icon and a label, and
 * fills them from the AuthButton styleable attributes given in XML. Construction fails at once if
 * the layout lacks a required view, and the icon tint changes only when applyIconTint is called.
 */
package de.belnoza.belnoza.feature.account.ui.auth.view

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import databinding.AuthButtonBinding

class AuthButton(context: Context, attrs: AttributeSet) : ConstraintLayout(
    context,
    attrs,
) {

    private val binding: AuthButtonBinding

    init {
        // Inflated with attachToRoot false and then added explicitly, so root is the inflated
        // layout itself and can be searched for its children.
        val root = LayoutInflater.from(this.context).inflate(2131493148, this, false)
        addView(root)

        // Every view of the layout is required; the id of the first missing one is reported
        var missingId = 2131296425
        var imageView: AppCompatImageView? = null
        var textView: MaterialTextView? = null
        // The first lookup only checks that the view exists; that view is not kept in the binding.
        if (ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296425) != null) {
            root as ConstraintLayout
            missingId = 2131296427
            imageView = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296427)
            if (imageView != null) {
                missingId = 2131296428
                textView = ViewBindings.findChildViewById<MaterialTextView>(root, 2131296428)
            }
        }
        if (imageView == null || textView == null) {
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = AuthButtonBinding(imageView, textView)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AuthButton, 0, 0)

        val label = attributes.getString(R.styleable.AuthButton_button_label)
        val icon = attributes.getDrawable(R.styleable.AuthButton_button_icon)

        textView.text = label

        // Without a button_icon attribute the image is GONE, so it takes no space and the label
        // lays out alone.
        if (icon != null) {
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(icon)
        } else {
            imageView.visibility = View.GONE
        }

        // The TypedArray must be recycled after its last read; label and icon have already been
        // copied out of it.
        attributes.recycle()
    }

    /**
     * Replaces any existing tint with one colour for every view state, because
     * ColorStateList.valueOf holds a single colour.
     */
    fun applyIconTint() {
        val bsbTint = ColorStateList.valueOf(ContextCompat.getColor(context, 2131099918))
        ImageViewCompat.setImageTintList(binding.imageView, bsbTint)
    }
}
