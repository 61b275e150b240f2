/*
 * Shows an in-list app-rating prompt with a star bar and two buttons, then reports the user's
 * choice through the two callbacks. Submitting with zero stars shakes the card instead of calling
 * back. A later tap calls the dismissal callback.
 */
package de.belnoza.ui.main.cardlist.models

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.RatingBar
import androidx.annotation.LayoutRes
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R

class AppRatingEpoxyModel(
    private val onRatingSubmitted: (rating: Int) -> Unit,
    private val onRaterDismissed: () -> Unit
) : EpoxyModelWithHolder<AppRatingEpoxyModel.AppRatingEpoxyHolder>() {

    init {
        // A fixed id gives the prompt the same identity in every list build.
        id("rater")
    }

    inner class AppRatingEpoxyHolder : EpoxyHolder() {
        lateinit var rootView: View
        lateinit var yes: Button
        lateinit var later: Button
        lateinit var ratingBar: RatingBar

        override fun bindView(itemView: View) {
            rootView = itemView
            yes = itemView.findViewById(R.id.rate_yes)
            later = itemView.findViewById(R.id.rate_later)
            ratingBar = itemView.findViewById(R.id.rating_bar)
        }
    }

    override fun createNewHolder() = AppRatingEpoxyHolder()

    override fun bind(holder: AppRatingEpoxyHolder) {
        super.bind(holder)
        holder.yes.setOnClickListener {
            // The float rating is truncated, so 3.5 stars becomes 3 and 0.5 becomes 0, which
            // counts as no rating and triggers the shake.
            val rating = holder.ratingBar.rating.toInt()
            if (rating == 0) {
                val shake = AnimationUtils.loadAnimation(holder.rootView.context, R.anim.shake_horizontal)
                holder.rootView.startAnimation(shake)
            } else {
                onRatingSubmitted(rating)
            }
        }
        holder.later.setOnClickListener {
            onRaterDismissed()
        }
    }

    @LayoutRes
    override fun getDefaultLayout() = R.layout.card_list_rating_model

    /**
     * The prompt always takes the whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}
