/*
 * Runs a two-step gift card account registration. It first shows AccountProviderFragment in the
 * container, then replaces it with AccountFormFragment on the back stack after a sign-in result or
 * a direct request. Both fragments get this activity as their listener when attached, so their
 * callbacks come back to the sign-in and form methods here. The title and description come from
 * intent extras, with gift card defaults.
 */
package de.belnoza.ui.pay.signup.account

import accountregistration.AccountFormFragment
import accountregistration.AccountProviderFragment
import accountregistration.AccountRegistrationListener
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.m_2
import androidx.activity.n_2
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import auth.AuthProvider
import auth.AuthSource
import base.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import databinding.ActivityGiftCardAccountRegistrationBinding
import de.belnoza.belnoza.R
import di.AppComponent
import di.AppComponentImpl
import di.CoreComponent
import events.TrackingEvent
import metrics.Analytics
import signin.SignInContract

public class GiftCardAccountRegistrationActivity : BaseActivity(), AccountRegistrationListener {

  public lateinit var analytics: Analytics

  // Binds the views of the layout set as content view.
  private val binding by lazy<ActivityGiftCardAccountRegistrationBinding> {
    // Built lazily from the content view, so it must not be read before setContentView in
    // onCreate. If the content view has no child at index 0, it fails with an AssertionError.
    val view = m_2.f(this, android.R.id.content)
    val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
    val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
    // missingId moves forward before each check, so the exception names the first required ID
    // whose result is null. The appbar and container IDs are only checked and are not kept in the
    // binding.
    var missingId = R.id.account_registration_description
    val description = n_2.H(R.id.account_registration_description, childAt) as MaterialTextView?
    if (description != null) {
      missingId = R.id.account_registration_title
      val title = n_2.H(R.id.account_registration_title, childAt) as MaterialTextView?
      if (title != null) {
        missingId = R.id.appbar
        if (n_2.H(R.id.appbar, childAt) as AppBarLayout? != null) {
          missingId = R.id.sig_up_account_container
          if (n_2.H(R.id.sig_up_account_container, childAt) as FrameLayout? != null) {
            missingId = R.id.toolbar
            val toolbar = n_2.H(R.id.toolbar, childAt) as MaterialToolbar?
            if (toolbar != null) {
              // Throws ClassCastException if the root view is not a LinearLayout.
              childAt as LinearLayout
              return@lazy ActivityGiftCardAccountRegistrationBinding(description, title, toolbar)
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: ".concat(childAt.resources.getResourceName(missingId)))
  }

  private var providerLauncher: ActivityResultLauncher<SignInContract.Input>? = null

  /**
   * analytics is lateinit and is set only here, so openAccountForm fails if it runs before inject.
   */
  override fun inject() {
    val component = AppComponent.instance as AppComponentImpl
    lockService = yi.b_2.a(component.lockServiceProvider)
    val analytics = (component.coreComponent as CoreComponent).analytics()
    ag.b_2.z(analytics)
    this.analytics = analytics
  }

  /**
   * Runs on every fragment attach, including fragments the fragment manager restores, so the
   * listener is set again each time.
   */
  override fun onAttachFragment(fragment: Fragment) {
    when (fragment) {
      is AccountProviderFragment -> fragment.listener = this
      is AccountFormFragment -> fragment.listener = this
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_gift_card_account_registration)

    // Registered in onCreate, as the Activity Result API requires. The callback ignores the
    // result, so any outcome opens the form.
    providerLauncher = registerForActivityResult(SignInContract(AuthSource.GIFT_CARDS)) {
      openAccountForm()
    }

    with(binding) {
      setSupportActionBar(toolbar)

      supportActionBar?.apply {
        // Disable the action bar title displaying.
        title = null
        setDisplayHomeAsUpEnabled(true)
      }

      // The extras hold string resource IDs, and the defaults apply when an extra is absent.
      accountRegistrationTitle.setText(
        intent.getIntExtra(
          "intent_key_title",
          R.string.gift_card_account_register_title
        )
      )

      accountRegistrationDescription.setText(
        intent.getIntExtra(
          "intent_key_description",
          R.string.gift_card_account_register_action_long_description
        )
      )

      // Runs only on first creation. After recreation the fragment manager restores the existing
      // fragment, and adding it again would stack a second provider fragment.
      if (savedInstanceState == null) supportFragmentManager.commit {
        setReorderingAllowed(true)
        add(R.id.sig_up_account_container, AccountProviderFragment())
      }
    }
  }

  // region - onOptionsItemSelected

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    // Up first pops the form step that openAccountForm pushed. With an empty back stack it calls
    // z2.a_2.c.a instead.
    android.R.id.home -> {
      if (supportFragmentManager.backStackEntryCount > 0) {
        supportFragmentManager.popBackStack()
      } else {
        z2.a_2.c.a(this)
      }

      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  // endregion

  // region - AccountRegistrationListener implementation

  override fun signInWithGoogle() {
    // Does nothing while the launcher is still null, before onCreate has run.
    providerLauncher?.launch(SignInContract.Input(AuthProvider.GOOGLE, null), null)
  }

  override fun signInWithEmail() {
    providerLauncher?.launch(SignInContract.Input(AuthProvider.EMAIL, null), null)
  }

  override fun openAccountForm() {
    analytics.track(TrackingEvent(1))

    // Replacing, rather than adding, takes the provider fragment out of the container.
    // addToBackStack lets Up or Back bring it back.
    supportFragmentManager.commit {
      setReorderingAllowed(true)
      replace(R.id.sig_up_account_container, AccountFormFragment(), null)
      addToBackStack(null)
    }
  }

  // endregion

  public companion object {
    public const val NONE: Int = 0
  }
}
