/*
 * Binds one store location into a card for an Epoxy list. p() creates an empty StoreCardHolder
 * whose views are declared by resource id through resourceId delegates, and a() then fills it from
 * storeLocation. It sets the title, derives the opening text and the indicator's visibility from
 * openUntilString, and attaches click listeners to the card and both buttons. The single
 * backgroundColor fills the navigate button's background and colors the more button's text.
 */
package app.storefinder.ui

import android.view.ViewParent

import androidx.core.view.isVisible

import com.airbnb.epoxy.z_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.makeramen.roundedimageview.RoundedImageView

import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.storefinder.ui.StoreListState

import account.register.ActionClickListener
import account.register.SwitchClickListener

import app.account.recovery.AccountClickListener

import ui.mvi.ViewBindingHolder

class StoreCardModel(
    id: String,
    val backgroundColor: Int,
    val storeLocation: StoreListState.Stores.StoreLocationItem
) : z_2<StoreCardModel.StoreCardHolder>() {

    override fun e(): Int = R.layout.item_card_detail_stores

    init {
        h(id)
    }

    override fun a(holder: StoreCardHolder) {
        holder.title.text = storeLocation.name

        // The root view's context is used only to load the string resources below.
        val context = holder.getRootView().context
        val openUntil = storeLocation.openUntilString
        // Three cases: null gives the "not available" text, a non-blank value such as "20:00" is
        // inserted into the open-until template, and a blank string (empty or whitespace only)
        // gives the closed text.
        val openText = when {
            openUntil == null -> context.getString(R.string.store_info_opening_not_available)
            openUntil.isNotBlank() -> String.format(context.getString(R.string.store_info_open_until), openUntil)
            else -> context.getString(R.string.store_info_closed)
        }
        holder.openText.text = openText
        // The indicator shows only in the open-until case and is hidden for both the not-available
        // and the closed texts.
        holder.openIndicator.isVisible = !(openUntil.isNullOrBlank())

        // Each listener gets a number and this model; the card and the more button both pass 3 but
        // use different listener classes.
        holder.rootCard.setOnClickListener(ActionClickListener(3, this))

        with(holder.navigateButton) {
            setBackgroundColor(backgroundColor)
            setOnClickListener(SwitchClickListener(2, this@StoreCardModel))
        }

        with(holder.moreButton) {
            setTextColor(backgroundColor)
            setOnClickListener(AccountClickListener(3, this@StoreCardModel))
        }
    }

    override fun p(viewParent: ViewParent): StoreCardHolder {
        return StoreCardHolder()
    }

    class StoreCardHolder : ViewBindingHolder() {

        val rootCard: MaterialCardView by resourceId(R.id.root_card_view)
        val title: MaterialTextView by resourceId(R.id.store_title)
        val openText: MaterialTextView by resourceId(R.id.store_open_text)
        val openIndicator: RoundedImageView by resourceId(R.id.store_open_indicator)
        val navigateButton: MaterialButton by resourceId(R.id.navigate_button)
        val moreButton: MaterialButton by resourceId(R.id.more_button)
    }
}
