/*
 * Epoxy model for a sign-up suggestion row showing a provider's logo and name, with select and
 * dismiss buttons that run the given callbacks. The secondary constructor unpacks a
 * CardListModel.SignUpModel. The Long id is passed to the EpoxyModelWithHolder constructor as the
 * Epoxy id. equals and hashCode use only id and providerName, so a changed logo or callback alone
 * does not trigger a rebind.
 */
package app.cardlist.models

import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.airbnb.epoxy.EpoxyModelWithHolder

import app.tint.DrawableSource

import holder.KotlinEpoxyHolder

import io.reactivex.rxjava3.disposables.Disposable

internal class SignUpEpoxyModel(
    private val id: Long,
    private val providerName: String,
    private val logo: DrawableSource?,
    private val selectedAction: () -> Unit,
    private val dismissedAction: () -> Unit
) : EpoxyModelWithHolder<SignUpEpoxyModel.SignUpHolder>(id) {

    constructor(signUpModel: CardListModel.SignUpModel) : this(
        signUpModel.id,
        signUpModel.providerName,
        signUpModel.logo,
        signUpModel.selectedAction,
        signUpModel.dismissedAction
    )

    private val disposable: Disposable = Disposable.empty()

    override fun getDefaultLayout() = R.layout.sign_up_item

    override fun bind(holder: SignUpHolder) {
        disposable.dispose()
        holder.providerNameText.value.text = providerName

        // Listeners are reassigned on every bind, so a recycled row calls this model's callbacks
        // rather than the previous model's.
        holder.selectButton.value.setOnClickListener { selectedAction() }
        holder.dismissButton.value.setOnClickListener { dismissedAction() }

        // toDrawable resolves the source against the row's context; a null logo passes null and
        // clears the image.
        holder.logoView.value.setImageDrawable(logo?.toDrawable(holder.rootView.context))
    }

    // Takes the full width of the grid.
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    override fun createNewHolder(parent: ViewParent) = SignUpHolder()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SignUpEpoxyModel

        if (id != other.id) return false
        if (providerName != other.providerName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + providerName.hashCode()
        return result
    }

    /**
     * Each view is looked up by its id through bindView and read via value when bind needs it.
     */
    class SignUpHolder : KotlinEpoxyHolder() {
        val logoView = bindView<ImageView>(R.id.sign_up_provider_logo)
        val providerNameText = bindView<TextView>(R.id.sign_up_provider_name)
        val selectButton = bindView<AppCompatButton>(R.id.sign_up_button)
        val dismissButton = bindView<ImageView>(R.id.sign_up_dismiss_button)
    }
}
