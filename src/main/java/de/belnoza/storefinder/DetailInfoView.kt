/*
 * Renders a store's detail entries as a vertical list of tappable rows, each with an icon and a
 * caption. setDetailInfo passes only Loaded states to setInfo, which rebuilds every row.
 * setPrimaryColor only stores the tint, so it must be called before setDetailInfo for the rows to
 * use it.
 */
package de.belnoza.storefinder

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.ImageViewCompat
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.ItemRowIconAndTextBinding
import storeui.DetailInfo
import storeui.DetailInfoIcon

class DetailInfoView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(
    context,
    attrs,
    0
) {

    init {
        orientation = VERTICAL
    }

    private var primaryColor: Int? = null

    private fun setInfo(info: DetailInfo) {
        // Clears the old rows so that each Loaded state replaces the list instead of adding to it.
        removeAllViews()

        info.items.forEach { (icon, caption, onClickAction) ->
            val binding = ItemRowIconAndTextBinding.inflate(LayoutInflater.from(context))
            addView(binding.root)
            // The when is an expression over the enum, so it must cover every DetailInfoIcon; a
            // new icon value will not compile until it is mapped to a drawable here.
            val iconResourceId = when (icon) {
                DetailInfoIcon.EMAIL -> R.drawable.ic_belnoza_email_red_24dp
                DetailInfoIcon.SITE -> R.drawable.ic_belnoza_link_white_24dp
                DetailInfoIcon.PHONE -> R.drawable.ic_belnoza_phone_red_24dp
                DetailInfoIcon.GPS_START -> R.drawable.ic_belnoza_location_black_24dp
                DetailInfoIcon.GPS_END -> R.drawable.ic_belnoza_location_found_white_24dp
            }

            binding.icon.setImageResource(iconResourceId)
            // With no primary color set, the icon keeps the drawable's own color.
            primaryColor?.also { color ->
                ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(color))
            }
            binding.text.text = caption

            binding.root.setOnClickListener { onClickAction() }
        }
    }

    fun setDetailInfo(state: StoreDetailsState) {
        if (state is StoreDetailsState.Loaded) {
            setInfo(state.detailInfo)
        }
    }

    fun setPrimaryColor(color: Int) {
        primaryColor = color
    }
}
