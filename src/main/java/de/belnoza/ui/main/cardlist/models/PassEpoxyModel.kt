/*
 * Renders one synced pass as a card in an Epoxy list. bind reads the pass data, paints the logo
 * and header colour, takes a contrasting text colour from PassHelper and builds the label, working
 * on views that the holder looked up once per inflated layout. The id and equality both key on the
 * pass's path, with selection added to equality, so Epoxy rebinds a card when it is selected or
 * deselected.
 */
package de.belnoza.ui.main.cardlist.models

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.pass.Pass
import de.belnoza.services.passbook.PassHelper
import app.pass.PassPlus
import app.pass.PassType
import de.belnoza.belnoza.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PassEpoxyModel(
    private val pass: PassPlus,
    private val isSelected: Boolean,
    private val onClicked: (View) -> Unit,
    private val onLongClicked: () -> Unit
) : EpoxyModelWithHolder<PassEpoxyModel.PassEpoxyHolder>() {
    init {
        // The path string is the stable Epoxy id, so a pass keeps its row across list rebuilds.
        id(pass.syncedPass.path.asString())
    }

    inner class PassEpoxyHolder : EpoxyHolder() {
        lateinit var rootLayout: View
        lateinit var label: TextView
        lateinit var logoImageView: ImageView
        lateinit var backgroundView: View

        override fun bindView(itemView: View) {
            rootLayout =itemView.findViewById(R.id.item_root_layout)!!
            label = itemView.findViewById(R.id.label)!!
            logoImageView = itemView.findViewById(R.id.store_logo)!!
            backgroundView = itemView.findViewById(R.id.header_bg)!!
        }
    }

    override fun createNewHolder(parent: ViewParent) = PassEpoxyHolder()

    override fun bind(holder: PassEpoxyHolder) {
        super.bind(holder)
        val passData = pass.syncedPass.data
        setLogoAndBackground(holder, passData)
        val textColor: Int = PassHelper.getContrastColorForBackground(passData)
        val label = determineLabelForPass(passData)
        holder.label.setTextColor(textColor)
        holder.label.text = label

        if (holder.rootLayout.isSelected != isSelected) {
            holder.rootLayout.isSelected = isSelected
        }

        // Listeners are reattached on every bind so that a recycled view calls this model's
        // callbacks.
        holder.rootLayout.setOnClickListener { onClicked(holder.rootLayout) }
        holder.rootLayout.setOnLongClickListener {
            onLongClicked()
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    /**
     * Chooses the card text. A boarding pass with two or more primary fields joins the first two,
     * so BER and MUC become "BER - MUC". A single field becomes a full localized date if it
     * parses, and otherwise stays raw. Other cases, such as several fields on another pass type,
     * leave the builder empty and fall back to the organization name.
     */
    private fun determineLabelForPass(pass: Pass): String {
        if (pass.primaryFields.isEmpty()) {
            return pass.organizationName
        }

        val label = StringBuilder()
        if (pass.primaryFields.size > 1 && pass.passType == PassType.BOARDING_PASS) {
            label.append(pass.primaryFields[0].value)
            label.append(" - ")
            label.append(pass.primaryFields[1].value)
        } else if (pass.primaryFields.size == 1) {
            var date: Date? = null
            // A parse failure leaves date null, so the raw value is shown.
            try {
                val dateString = pass.primaryFields[0].value
                if (dateString != null) {
                    date = PASS_DATE_FORMAT.parse(dateString)
                }
            } catch (ignored: ParseException) {
            }

            if (date != null) {
                label.append(DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()).format(date))
            } else {
                label.append(pass.primaryFields[0].value)
            }
        }

        if (label.isEmpty()) {
            label.append(pass.organizationName)
        }

        return label.toString()
    }

    private fun setLogoAndBackground(holder: PassEpoxyHolder, pass: Pass) {
        holder.logoImageView.setImageBitmap(pass.logoImage)

        val backgroundColor = pass.backgroundColor
        holder.backgroundView.setBackgroundColor(backgroundColor)
    }

    companion object {
        /**
         * Locale.US keeps parsing of this fixed pattern independent of the device locale.
         */
        private val PASS_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
    }

    /**
     * Only the path and selection are compared, so a change elsewhere in the pass data alone does
     * not make Epoxy rebind.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PassEpoxyModel

        if (pass.syncedPass.path != other.pass.syncedPass.path) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + pass.syncedPass.path.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun getDefaultLayout() = R.layout.rv_pass_item
}
