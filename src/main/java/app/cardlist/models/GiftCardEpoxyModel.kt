/*
 * Epoxy model for one gift card tile. bind colours the card and denomination text from the primary
 * colour, shows or hides the logo, wires the click handlers and subscribes to the logo stream. The
 * logo is fetched on the io scheduler and delivered on the main thread. The Disposable is the only
 * mutable state and is disposed at the start of bind and in unbind, so an old subscription stops
 * updating the holder. equals and hashCode cover id, colour, denomination and selection, but not
 * the callbacks or the logo stream.
 */
package app.cardlist.models

import android.view.View
import android.view.ViewParent
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

import colors.ColorLogoTheme

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import holder.KotlinEpoxyHolder

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

import views.applyStrokeForColor

internal class GiftCardEpoxyModel(
  model: CardListModel.GiftCardModel
) : EpoxyModelWithHolder<GiftCardEpoxyModel.GiftCardHolder>() {
  @JvmField
  val id = model.giftCardId

  @JvmField
  val color = model.primaryColor

  @JvmField
  val denomination = model.denomination

  /**
   * Mirrors isSelected and controls the visibility of both the logo container and the badge.
   */
  @JvmField
  val showLogo = model.isSelected

  @JvmField
  val onClicked = model.onClicked

  @JvmField
  val onLongClicked = model.onLongClicked

  @JvmField
  val logo = model.logo

  /**
   * Starts empty, so the dispose call at the start of the first bind has nothing to cancel.
   */
  private var disposable: Disposable = Disposable.empty()

  init {
    // The gift card id becomes the Epoxy id, so diffing tracks tiles by card.
    id(id)
  }

  override fun getDefaultLayout() = R.layout.card_list_gift

  override fun bind(holder: GiftCardHolder) {
    disposable.dispose()
    val context = holder.rootView.context
    // Derives the text colours for this background colour, then applies the primary one to the
    // denomination.
    val colorTheme = ColorLogoTheme.from(context, color)
    holder.denominationText.value.setTextColor(colorTheme.textColors.primary)
    holder.denominationText.value.text = denomination

    val cardView = holder.cardView.value
    cardView.setCardBackgroundColor(color)
    applyStrokeForColor(cardView, color)

    holder.logoContainer.value.isVisible = showLogo
    holder.logoBadge.value.isVisible = showLogo

    cardView.setOnClickListener { onClicked.invoke(cardView) }
    // Returning true consumes the long press, so the regular click listener does not also fire.
    cardView.setOnLongClickListener { onLongClicked.invoke(); true }

    // On error the image is cleared and the throwable logged, so a failed load leaves no previous
    // bitmap in a recycled view.
    disposable = logo
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { bitmap -> holder.logoImage.value.setImageBitmap(bitmap.value) },
        { throwable ->
          holder.logoImage.value.setImageBitmap(null)
          Timber.e(throwable)
        }
      )
  }

  override fun unbind(holder: GiftCardHolder) = disposable.dispose()

  override fun createNewHolder(parent: ViewParent) = GiftCardHolder()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    if (!super.equals(other)) return false

    other as GiftCardEpoxyModel

    if (id != other.id) return false
    if (color != other.color) return false
    if (denomination != other.denomination) return false
    return showLogo == other.showLogo
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + id.hashCode()
    // color is already an Int and is folded in directly, without hashCode.
    result = 31 * result + color
    result = 31 * result + denomination.hashCode()
    result = 31 * result + showLogo.hashCode()
    return result
  }

  class GiftCardHolder : KotlinEpoxyHolder() {
    val cardView = bindView<MaterialCardView>(R.id.card_view)
    val logoImage = bindView<AppCompatImageView>(R.id.logo)
    val denominationText = bindView<MaterialTextView>(R.id.denomination_text)
    val logoContainer = bindView<View>(R.id.logo_container)
    val logoBadge = bindView<ImageView>(R.id.logo_badge)
  }
}
