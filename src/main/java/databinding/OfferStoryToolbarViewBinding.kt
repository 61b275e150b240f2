/*
 * Binds the story toolbar. inflate builds it unattached and adds it to parent only on request.
 * bind casts the root to ConstraintLayout and looks up the progress bar, close button, logo,
 * subtitle and title below it, throwing NullPointerException that names the first absent id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.teresaholfeld.stories.StoriesProgressView
import de.belnoza.belnoza.R

/**
 * View binding for layout offer_story_toolbar_view: the story progress bars, the offer's logo,
 * title and validity, and the close button.
 */
class OfferStoryToolbarViewBinding(
    private val rootView: ConstraintLayout,
    val selroNiaToolbarRoot: ConstraintLayout,
    val selroNiaToolbarProgressBar: StoriesProgressView,
    val selroNiaToolbarToolbarClose: View,
    val selroNiaToolbarToolbarLogo: AppCompatImageView,
    val selroNiaToolbarToolbarSubtitle: TextView,
    val selroNiaToolbarToolbarTitle: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfferStoryToolbarViewBinding {
            // Inflated unattached so the returned view is the toolbar root; a null parent is
            // allowed, and then the view is never added.
            val root = inflater.inflate(R.layout.offer_story_toolbar_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): OfferStoryToolbarViewBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root is passed twice and also fills selroNiaToolbarRoot, so that field and
            // getRoot() return the same view and no lookup is made for it.
            return OfferStoryToolbarViewBinding(
                rootView as ConstraintLayout,
                rootView,
                required(R.id.selro_nia_toolbar_progress_bar),
                required(R.id.selro_nia_toolbar_toolbar_close),
                required(R.id.selro_nia_toolbar_toolbar_logo),
                required(R.id.selro_nia_toolbar_toolbar_subtitle),
                required(R.id.selro_nia_toolbar_toolbar_title)
            )
        }
    }
}
