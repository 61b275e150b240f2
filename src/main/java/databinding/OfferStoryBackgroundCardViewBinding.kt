/*
 * Wraps a story's background card. inflate builds it from the layout, while bind only casts the
 * given view to MaterialCardView, since no children are looked up.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import de.belnoza.belnoza.R

/**
 * View binding for layout offer_story_background_card_view: the card behind a story page.
 */
class OfferStoryBackgroundCardViewBinding(private val rootView: MaterialCardView) : ViewBinding {

    override fun getRoot(): MaterialCardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfferStoryBackgroundCardViewBinding {
            // Inflating unattached returns the card itself, while a non-null parent still supplies
            // its layout params.
            val root = inflater.inflate(R.layout.offer_story_background_card_view, parent, false)
            // With attachToParent true but a null parent, the card stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): OfferStoryBackgroundCardViewBinding =
            OfferStoryBackgroundCardViewBinding(rootView as MaterialCardView)
    }
}
