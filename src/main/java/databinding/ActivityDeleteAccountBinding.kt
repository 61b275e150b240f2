/*
 * Holds the delete-account screen's root with its toolbar and scare card, which bind finds once
 * below that root.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.views.UserScareView

/**
 * View binding of layout activity_delete_account: the toolbar and the scare card.
 */
class ActivityDeleteAccountBinding(
    val root: View,
    val toolbar: Toolbar,
    val userScareView: UserScareView,
) {
    /**
     * The !! makes bind throw NullPointerException at once when either id is absent, so no field
     * is ever null.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityDeleteAccountBinding(
            view,
            view.findViewById<Toolbar>(R.id.toolbar)!!,
            view.findViewById<UserScareView>(R.id.user_scare_view)!!,
        )
    }
}
