/*
 * Epoxy model for the empty card list that loads a Lottie raw resource into the animation view on
 * each bind and fills the grid width. The holder resolves its views by id through bindView. The
 * title view is declared there, but bind only touches the animation view.
 */
package app.cardlist.models

import android.view.ViewParent
import android.widget.TextView

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.lottie.LottieAnimationView

import holder.KotlinEpoxyHolder

class EmptyCardListWithAnimationEpoxyModel :
  EpoxyModelWithHolder<EmptyCardListWithAnimationEpoxyModel.EmptyCardListAnimationHolder>() {

  /**
   * Raw resource handed to setAnimation on every bind.
   */
  internal val animationRes: Int = R.raw.giftcard

  init { id("empty_card_list_with_animation") }

  override fun getDefaultLayout() = R.layout.empty_card_list_with_animation

  override fun bind(holder: EmptyCardListAnimationHolder) {
    val animation = holder.animationView.value
    animation.setAnimation(animationRes)
  }

  // Takes the full width of the grid.
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

  override fun createNewHolder(parent: ViewParent) = EmptyCardListAnimationHolder()

  class EmptyCardListAnimationHolder : KotlinEpoxyHolder() {
    val animationView = bindView<LottieAnimationView>(R.id.animation_view)
    val titleTextView = bindView<TextView>(R.id.title_text_view)
  }
}
