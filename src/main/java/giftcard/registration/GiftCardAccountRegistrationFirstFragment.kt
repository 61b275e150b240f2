/*
 * Shows the first gift-card account registration screen and passes its two button taps to a
 * presenter. onCreateView inflates the layout, and a delegate binds it lazily through a factory
 * that looks up the required children. onViewCreated attaches the click listeners, so the
 * presenter must be assigned before a button is tapped.
 */
package giftcard.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import app.injection2.AppComponent
import fragmentbinding.FragmentViewBinding
import androidx.viewbinding.ViewBindings
import ui.mvi.BaseFragment
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.GiftCardAccountRegistrationFirstBinding

class GiftCardAccountRegistrationFirstFragment : BaseFragment() {

    private val ui: GiftCardAccountRegistrationFirstBinding by FragmentViewBinding(
        this,
        FirstBindingFactory
    )

    /**
     * Only the click listeners read this, so tapping a button before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: GiftCardAccountRegistrationPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.gift_card_account_registration_first, container, false)

    override fun initViews() {
        // fails if the app component has not been set up yet
        AppComponent.instance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ui.firstButton.setOnClickListener { presenter.onGoogleChosen() }
        ui.secondButton.setOnClickListener { presenter.onOtherMethodsChosen() }
    }


    object FirstBindingFactory : (View) -> GiftCardAccountRegistrationFirstBinding {
        override fun invoke(p1: View): GiftCardAccountRegistrationFirstBinding {
            // id always holds the last id looked up, so the exception below names the first view
            // that is missing.
            var id = R.id.account_connect_google
            val connectGoogle: MaterialButton? = ViewBindings.findChildViewById(p1, id)
            if (connectGoogle != null) {
                id = R.id.account_other_methods
                val otherMethods: MaterialButton? = ViewBindings.findChildViewById(p1, id)
                if (otherMethods != null) {
                    id = R.id.account_registration_illustration
                    // The illustration must be present for binding to succeed, though only the two
                    // buttons go into the binding.
                    val illustration: AppCompatImageView? = ViewBindings.findChildViewById(p1, id)
                    if (illustration != null) {
                        // Requires the root to be a ConstraintLayout: any other root throws
                        // ClassCastException, even when every child is found.
                        p1 as ConstraintLayout
                        return GiftCardAccountRegistrationFirstBinding(connectGoogle, otherMethods)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + p1.resources.getResourceName(id))
        }
    }
}
