/*
 * Epoxy model for one gift card tile: it copies display fields and callbacks out of the list data,
 * then on bind colors the card, shows the selection overlay, wires click handlers and subscribes
 * to the logo stream. The logo subscription is the only mutable state; each bind disposes the
 * previous one and unbind disposes it again, so a recycled holder only receives bitmaps from its
 * current model.
 */
package app.ui.cardlist

import android.graphics.Bitmap
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import app.ui.cardlist.CardListModel.GiftCardModel as GiftCardData
import app.ui.helpers.applyStroke
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import ui.mvi.ViewBindingHolder
import app.util.monad.Option
import logging.Logger
import app.contrast.ContrastColors

class GiftCardModel(model: GiftCardData) : EpoxyModelWithHolder<GiftCardModel.GiftCardHolder>() {

    val cardId: String = model.giftCardId
    val accentColor: Int = model.primaryColor
    val denomination: String = model.denomination
    val selected: Boolean = model.isSelected
    val onClicked: (View) -> Unit = model.onClicked
    val onLongClicked: () -> Unit = model.onLongClicked
    val logo: Flowable<Option<Bitmap>> = model.logo

    /**
     * Starts as an empty disposable so the first bind's dispose call has something to act on.
     */
    var logoSubscription: Disposable = Disposables.empty()

    init {
        // The gift card id becomes the Epoxy id, so diffing matches tiles across list rebuilds by
        // card.
        id(cardId)
    }

    override fun getDefaultLayout(): Int = R.layout.rv_gift_card_item

    override fun bind(holder: GiftCardHolder) {
        logoSubscription.dispose()

        val context = holder.rootView.context

        // Text color comes from the contrast config derived from the accent, so the amount stays
        // readable on a card filled with that same color.
        val colorConfig = ContrastColors.Factory.fromColor(context, accentColor)

        holder.amountView.setTextColor(colorConfig.tone.color)
        holder.amountView.text = denomination

        holder.rootLayout.setCardBackgroundColor(accentColor)
        holder.rootLayout.applyStroke(accentColor)

        holder.selectionMaskView.isVisible = selected
        holder.selectionCheckView.isVisible = selected

        val rootLayout = holder.rootLayout
        rootLayout.setOnClickListener { onClicked(rootLayout) }
        // Returning true marks the long press as consumed, so no click follows it.
        rootLayout.setOnLongClickListener {
            onLongClicked()
            true
        }

        // Loads on the IO scheduler and delivers on the main thread because both consumers touch
        // views; completion needs no action.
        logoSubscription = logo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                GiftCardLogoConsumer(holder),
                GiftCardErrorConsumer(holder),
                Functions.EMPTY_ACTION
            )
    }

    override fun unbind(holder: GiftCardHolder) {
        logoSubscription.dispose()
    }

    override fun createNewHolder(parent: ViewParent) = GiftCardHolder()

    /**
     * Compares only id, accent color, denomination and selection; callbacks and the logo stream
     * are left out, so a model differing only in those counts as unchanged for Epoxy diffing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as GiftCardModel

        if (cardId != other.cardId) return false
        if (accentColor != other.accentColor) return false
        if (denomination != other.denomination) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + cardId.hashCode()
        result = 31 * result + accentColor
        result = 31 * result + denomination.hashCode()
        // Uses the same constants as java.lang.Boolean.hashCode: 1231 for true, 1237 for false.
        result = 31 * result + if (selected) 1231 else 1237
        return result
    }

    class GiftCardHolder : ViewBindingHolder() {
        val rootLayout: MaterialCardView by bindView(R.id.item_root_layout)
        val storeLogoView: AppCompatImageView by bindView(R.id.store_logo)
        val amountView: MaterialTextView by bindView(R.id.amount)
        val selectionMaskView: View by bindView(R.id.selection_mask)
        val selectionCheckView: ImageView by bindView(R.id.selection_check_mark)
    }

    class GiftCardLogoConsumer(private val holder: GiftCardHolder) : Consumer<Option<Bitmap>> {
        override fun accept(t: Option<Bitmap>) {
            // An empty Option becomes null, which clears the image view.
            holder.storeLogoView.setImageBitmap(t.getOrNull())
        }
    }

    class GiftCardErrorConsumer(private val holder: GiftCardHolder) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            holder.storeLogoView.setImageBitmap(null)
            Logger.d(t)
        }
    }
}
