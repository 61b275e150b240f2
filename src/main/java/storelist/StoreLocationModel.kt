/*
 * Shows one store location as an Epoxy item. bind fills the title and the opening-hours subtitle,
 * toggles the logo, tints the two buttons with color and attaches click listeners that receive
 * this model. The holder looks its views up lazily on first use.
 */
package storelist

import android.view.View
import android.view.ViewParent
import app.base.BaseViewHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.makeramen.roundedimageview.RoundedImageView
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderState2
import de.belnoza.belnoza.R

class StoreLocationModel(
    id: String,
    val color: Int,
    val storeLocation: StoreFinderState2.ShowStoreLocations.StoreLocation,
) : EpoxyModelWithHolder<StoreLocationModel.StoreLocationHolder>() {

    /**
     * The model id is set at construction so Epoxy can match this item across list updates.
     */
    init {
        @Suppress("LeakingThis")
        this.id(id)
    }

    override fun getDefaultLayout(): Int = R.layout.item_store_location

    override fun createNewHolder(viewParent: ViewParent): StoreLocationHolder = StoreLocationHolder()

    override fun bind(holder: StoreLocationHolder) {
        holder.titleView.value.text = storeLocation.name

        val resources = holder.rootView.context
        val openUntilString = storeLocation.openUntilString
        // A null openUntilString shows the plain open text, and a non-blank one such as "20:00"
        // fills the open-until template. A blank one uses the string with the fixed resource id.
        holder.subtitleView.value.text = if (openUntilString == null) {
            resources.getString(R.string.store_locations_open)
        } else {
            openUntilString.takeIf { it.isNotBlank() }
                ?.let { openString -> String.format(resources.getString(R.string.store_locations_open_until), openString) }
                ?: resources.getString(2131887382)
        }
        // The logo is shown only when openUntilString is non-blank, so it is hidden both when the
        // value is null and when it is blank.
        holder.logoView.value.visibility = if (storeLocation.openUntilString.isNullOrBlank()) View.GONE else View.VISIBLE

        holder.cardView.value.setOnClickListener(CardClickListener(this))
        holder.primaryButton.value.setBackgroundColor(color)
        holder.primaryButton.value.setOnClickListener(PrimaryActionClickListener(this))
        holder.secondaryButton.value.setTextColor(color)
        holder.secondaryButton.value.setOnClickListener(SecondaryActionClickListener(this, 0))
    }

    class StoreLocationHolder : BaseViewHolder() {
        val cardView: Lazy<MaterialCardView> = bindView(R.id.cardView)
        val titleView: Lazy<MaterialTextView> = bindView(R.id.titleView)
        val subtitleView: Lazy<MaterialTextView> = bindView(R.id.subtitleView)
        val logoView: Lazy<RoundedImageView> = bindView(R.id.logoView)
        val primaryButton: Lazy<MaterialButton> = bindView(R.id.primaryButton)
        val secondaryButton: Lazy<MaterialButton> = bindView(R.id.secondaryButton)
    }
}
