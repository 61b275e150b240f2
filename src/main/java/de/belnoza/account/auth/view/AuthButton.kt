/*
 * A layout view that inflates view_auth_button into itself and fills its title and optional icon
 * from the AUTH_BUTTON styled attributes.
 */
package de.belnoza.account.auth.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import binding.ViewBindingHelper

import com.google.android.material.textview.MaterialTextView

import de.belnoza.belnoza.R

import resources.Styleables

class AuthButton : ConstraintLayout {

    /**
     * This is the only constructor, so the view always needs attrs, as it has when inflated from
     * XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUp(context, attrs)
    }

    private fun setUp(context: Context, attrs: AttributeSet) {
        // Inflating with attachToRoot false and then calling addView nests the inflated root
        // inside this ConstraintLayout.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.view_auth_button, this, false)
        addView(view)
        // missingId always names the view being looked up next, so the exception reports the first
        // view that is absent; for example, if the arrow is found but the icon is not, missingId
        // is auth_button_icon.
        var missingId = R.id.auth_button_arrow
        // The arrow is only checked for presence and is not used afterwards.
        if ((ViewBindingHelper.findChildViewById(R.id.auth_button_arrow, view) as AppCompatImageView?) != null) {
            missingId = R.id.auth_button_icon
            val authButtonIcon = ViewBindingHelper.findChildViewById(R.id.auth_button_icon, view) as AppCompatImageView?
            if (authButtonIcon != null) {
                missingId = R.id.auth_button_title
                val authButtonTitle: TextView? = ViewBindingHelper.findChildViewById(R.id.auth_button_title, view) as MaterialTextView?
                if (authButtonTitle != null) {
                    context.obtainStyledAttributes(attrs, Styleables.AUTH_BUTTON, 0, 0).let {
                        // index 1 holds the title, index 0 the icon
                        authButtonTitle.text = it.getString(1)
                        // With no icon attribute the icon is set to GONE, so it takes up no space.
                        it.getDrawable(0)?.let { icon ->
                            authButtonIcon.visibility = View.VISIBLE
                            authButtonIcon.setImageDrawable(icon)
                        } ?: run { authButtonIcon.visibility = View.GONE }
                        // The typed array is recycled only on this success path, before the
                        // return.
                        it.recycle()
                    }
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
