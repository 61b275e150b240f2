/*
 * Shows a sign-up card for one provider with its logo and name, a button that runs selectedAction
 * and a dismiss icon that runs dismissedAction. entityId goes to the superclass constructor as the
 * Epoxy id, and equals and hashCode key on that id plus the provider name.
 */
package de.belnoza.ui.main.cardlist.models

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R

class SignupEpoxyModel(
    private val entityId: Long,
    private val providerName: String,
    private val drawable: Drawable,
    private val selectedAction: () -> Unit,
    private val dismissedAction: () -> Unit
) : EpoxyModelWithHolder<SignupEpoxyModel.SignupEpoxyHolder>(entityId) {

    inner class SignupEpoxyHolder : EpoxyHolder() {
        lateinit var logo: ImageView
        lateinit var name: TextView
        lateinit var button: AppCompatButton
        lateinit var dismiss: ImageView

        override fun bindView(itemView: View) {
            logo = itemView.findViewById(R.id.logo)
            name = itemView.findViewById(R.id.name)
            button = itemView.findViewById(R.id.button)
            dismiss = itemView.findViewById(R.id.dismiss)
        }
    }

    override fun createNewHolder() = SignupEpoxyHolder()

    /**
     * Listeners are reset on each bind so that recycled views call this model's callbacks.
     */
    override fun bind(holder: SignupEpoxyHolder) {
        super.bind(holder)
        holder.logo.setImageDrawable(drawable)
        holder.name.text = providerName
        holder.button.setOnClickListener { selectedAction() }
        holder.dismiss.setOnClickListener { dismissedAction() }
    }

    /**
     * Returning the full span makes the card fill a whole row when the list uses a grid layout.
     */
    override fun getSpanSize(totalSpanSize: Int, position: Int, itemCount: Int) = totalSpanSize

    /**
     * The drawable and both callbacks are left out of equality, so swapping only those does not
     * make Epoxy rebind the card.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SignupEpoxyModel

        if (entityId != other.entityId) return false
        if (providerName != other.providerName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + entityId.hashCode()
        result = 31 * result + providerName.hashCode()
        return result
    }

    override fun getDefaultLayout() = R.layout.rv_sign_up
}
