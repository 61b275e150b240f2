/*
 * Shows the second gift-card account registration screen, whose email and Google buttons pass taps
 * to a presenter. initViews takes a session helper from the app's service graph and stores it in
 * viewModel. The binding delegate resolves both buttons, and onViewCreated attaches their
 * listeners.
 */
package giftcard.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import app.di3.ServiceGraph
import app.injection2.AppComponent
import app.injection2.AppComponentImpl
import fragmentbinding.FragmentViewBinding
import session.SessionHelper
import androidx.viewbinding.ViewBindings
import ui.mvi.BaseFragment
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.GiftCardAccountRegistrationSecondBinding

class GiftCardAccountRegistrationSecondFragment : BaseFragment() {

    private val ui: GiftCardAccountRegistrationSecondBinding by FragmentViewBinding(
        this,
        SecondBindingFactory
    )

    lateinit var presenter: GiftCardAccountRegistrationPresenter
    lateinit var viewModel: SessionHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.gift_card_account_registration_second, container, false)

    override fun initViews() {
        // Both casts require the app component to be an AppComponentImpl whose inner graph is a
        // ServiceGraph; otherwise a ClassCastException is thrown.
        val sessionHelper = ((AppComponent.instance as AppComponentImpl).appComponent as ServiceGraph).sessionHelper
        // A null helper throws IllegalStateException here, before viewModel is assigned.
        checkNotNull(sessionHelper)
        viewModel = sessionHelper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ui.secondButton.setOnClickListener { presenter.onGoogleChosen() }
        ui.firstButton.setOnClickListener { presenter.onEmailChosen() }
    }


    object SecondBindingFactory : (View) -> GiftCardAccountRegistrationSecondBinding {
        override fun invoke(p1: View): GiftCardAccountRegistrationSecondBinding {
            // id tracks the last lookup, so the exception names the first missing view; for
            // example, a missing google button reports the resource name of R.id.google.
            var id = R.id.email
            val email: MaterialButton? = ViewBindings.findChildViewById(p1, id)
            if (email != null) {
                id = R.id.google
                val google: MaterialButton? = ViewBindings.findChildViewById(p1, id)
                if (google != null) {
                    // Any root other than a ConstraintLayout throws ClassCastException here.
                    p1 as ConstraintLayout
                    return GiftCardAccountRegistrationSecondBinding(email, google)
                }
            }
            throw NullPointerException("Missing required view with ID: " + p1.resources.getResourceName(id))
        }
    }
}
