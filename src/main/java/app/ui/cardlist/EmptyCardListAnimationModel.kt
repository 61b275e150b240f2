/*
 * Epoxy model for the empty card list state: it inflates a layout with a Lottie view, loads the
 * raw empty-list animation into it on each bind and returns the total span count so it fills the
 * whole row.
 */
package app.ui.cardlist

import android.view.View
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.lottie.LottieAnimationView
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder

class EmptyCardListAnimationModel : EpoxyModelWithHolder<EmptyCardListAnimationModel.AnimationHolder>() {

    val rawAnimationRes = R.raw.lottie_empty_card_list

    init {
        // A fixed id gives every instance the same identity for Epoxy diffing.
        id("empty_card_list_with_animation")
    }

    override fun getDefaultLayout() = R.layout.rv_empty_card_list_with_animation

    override fun bind(holder: AnimationHolder) {
        holder.lottieView.setAnimation(rawAnimationRes)
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    override fun createNewHolder(parent: ViewParent): AnimationHolder = AnimationHolder()

    class AnimationHolder : ViewBindingHolder() {
        val lottieView: LottieAnimationView by bindView(R.id.scanning_animation_lottie)
        val subTitleView: View by bindView(R.id.scanning_animation_subtitle)
    }
}
