/*
 * Epoxy model for a sign-up prompt row showing a provider's name and logo with a sign-up button
 * and a dismiss icon, each wired to a callback from the list data. The entity id is passed to the
 * Epoxy base constructor as the model id, and the row spans the full grid width.
 */
package app.ui.cardlist

import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.ui.cardlist.CardListModel.SignUpModel as SignUpData
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import io.reactivex.disposables.Disposables
import ui.mvi.ViewBindingHolder

class SignUpModel(signUpModel: SignUpData) : EpoxyModelWithHolder<SignUpModel.SignUpHolder>(signUpModel.entityId) {

    val signUpId = signUpModel.entityId
    val providerName = signUpModel.providerName
    val logoProvider = signUpModel.logo
    val onSelected = signUpModel.selectedAction
    val onDismissed = signUpModel.dismissedAction

    val selectionSubscription = Disposables.empty()

    override fun getDefaultLayout(): Int = R.layout.rv_sign_up

    override fun bind(holder: SignUpHolder) {
        selectionSubscription.dispose()

        holder.nameView.text = providerName
        holder.buttonView.setOnClickListener { onSelected.invoke() }
        holder.dismissView.setOnClickListener { onDismissed.invoke() }
        // The logo provider may be null; the safe call then passes null, leaving the image view
        // empty.
        holder.logoView.setImageDrawable(logoProvider?.toDrawable(holder.rootView.context))
    }

    override fun createNewHolder(parent: ViewParent) = SignUpHolder()

    /**
     * Only id and provider name take part in equality; logo and callbacks do not, so changing just
     * those is not seen as a model change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as SignUpModel

        if (signUpId != other.signUpId) return false
        if (providerName != other.providerName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + signUpId.hashCode()
        result = 31 * result + providerName.hashCode()
        return result
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    class SignUpHolder : ViewBindingHolder() {
        val logoView: ImageView by bindView(R.id.logo)
        val nameView: TextView by bindView(R.id.name)
        val buttonView: AppCompatButton by bindView(R.id.button)
        val dismissView: ImageView by bindView(R.id.dismiss)
    }
}
