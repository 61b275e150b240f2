/*
 * Holds the root of the scare view and its four child views; bind builds the holder from an
 * inflated root by looking up each child by id.
 */
package app.databinding

import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R

/**
 * View binding of layout view_user_scare: the title, the body and the two action buttons.
 */
class ScareViewBinding(
    val root: View,
    val descriptionTitle: MaterialTextView,
    val descriptionBody: MaterialTextView,
    val userScarePrimaryAction: MaterialButton,
    val userScareSecondaryAction: MaterialButton,
) {
    /**
     * Each lookup ends in !!, so a root that lacks any of the four ids throws NullPointerException
     * rather than giving a partial binding.
     */
    companion object {
        /**
         * Lets Java call ScareViewBinding.bind(view) as a static method.
         */
        @JvmStatic
        fun bind(view: View) = ScareViewBinding(
            view,
            view.findViewById<MaterialTextView>(R.id.description_title)!!,
            view.findViewById<MaterialTextView>(R.id.description_body)!!,
            view.findViewById<MaterialButton>(R.id.user_scare_primary_action)!!,
            view.findViewById<MaterialButton>(R.id.user_scare_secondary_action)!!,
        )
    }
}
