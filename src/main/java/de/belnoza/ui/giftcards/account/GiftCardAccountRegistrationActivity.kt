/*
 * Hosts gift-card account sign-in: AccountLoginFragment starts in the container,
 * AccountRegisterFragment replaces it on request, and AccountRegistrationContract is launched for
 * Google or email sign-in. Fragments call back through AccountRegistrationHost, which is set as
 * each one attaches. Only a successful result that carries an auth method closes the screen with
 * RESULT_OK. The title and description come from int intent extras, with gift-card defaults when
 * the extras are absent.
 */
package de.belnoza.ui.giftcards.account

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.app.NavUtils
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.account.AccountLoginFragment
import app.account.AccountRegisterFragment
import app.account.AccountRegistrationHost
import auth.AuthSource
import app.base.BaseActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.tracking.EventSink
import auth.AuthMethod
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.belnoza.R
import databinding.GiftCardAccountRegistrationBinding
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract

class GiftCardAccountRegistrationActivity : BaseActivity(), AccountRegistrationHost {

    lateinit var eventSink: EventSink

    /**
     * Null until onCreate registers the contract, so the sign-in callbacks do nothing before then.
     */
    private var resultLauncher: ActivityResultLauncher<AuthMethod>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gift_card_account_registration)

        // Registered in onCreate so the launcher exists before the activity is started, as the
        // Activity Result API requires.
        resultLauncher = registerForActivityResult(
            AccountRegistrationContract()
        ) { result ->
            // The screen closes with RESULT_OK only once the registration succeeded with an auth
            // method; otherwise it stays open.
            if (result.isSuccess() && result.authMethod != null) {
                setResult(RESULT_OK)
                finish()
            }
        }

        with(binding.toolbar) {
            setSupportActionBar(this)
            supportActionBar?.run {
                setHomeAsUpIndicator(null)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        binding.title.setText(intent.getIntExtra("intent_key_title", R.string.giftcard_account_register_title))
        binding.description.setText(intent.getIntExtra("intent_key_description", R.string.giftcard_account_register_description))

        // Only runs on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second login fragment.
        if (savedInstanceState == null) supportFragmentManager.commit {
            setReorderingAllowed(true)
            add(R.id.fragmentGiftCardAccountData, AccountLoginFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up pops the back stack first, so from the register screen it returns to login; with
        // nothing stacked, it leaves to the parent activity.
        return if (item.itemId == android.R.id.home) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                NavUtils.navigateUpFromSameTask(this)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        when (fragment) {
            is AccountLoginFragment -> fragment.host = this
            is AccountRegisterFragment -> fragment.host = this
        }
    }

    override fun onGoogleSignIn() {
        resultLauncher?.launch(AuthMethod.Google(AuthSource.GIFT_CARDS))
    }

    override fun onGiftGalteVex() {
        resultLauncher?.launch(AuthMethod.Email(AuthSource.GIFT_CARDS))
    }

    /**
     * Replaces login with registration and records the change on the back stack, so Back or Up
     * returns to the login fragment.
     */
    override fun showRegistrationScreen() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.fragmentGiftCardAccountData, AccountRegisterFragment())
            addToBackStack(null)
        }
    }

    /**
     * Pulls dependencies from the app component by hand; lockService is created on first use and
     * then reused, and a null event sink fails the precondition check.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val eventSink = component.eventSinkProvider.get()
        Preconditions.checkNotNullFromProvides(eventSink)
        this.eventSink = eventSink
    }

    /**
     * Built on first access by checking the required views in the inflated layout; the app bar and
     * fragment container must be present but are not kept in the binding.
     */
    private val binding: GiftCardAccountRegistrationBinding by lazy {
        // The first child of android.R.id.content is the layout set by setContentView, so this
        // throws if it is read before that call.
        val root = ActivityCompat.requireViewById<View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val contentView = root.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // required views: description, title, app bar, fragment container, toolbar
        var missingId = 2131296376
        val description = ViewBindings.findChildViewById<View>(contentView, 2131296376) as MaterialTextView?
        if (description != null) {
            missingId = 2131296378
            val title = ViewBindings.findChildViewById<View>(contentView, 2131296378) as MaterialTextView?
            if (title != null) {
                missingId = 2131296421
                if (ViewBindings.findChildViewById<View>(contentView, 2131296421) as AppBarLayout? != null) {
                    missingId = R.id.fragmentGiftCardAccountData
                    if (ViewBindings.findChildViewById<View>(contentView, R.id.fragmentGiftCardAccountData) as FrameLayout? != null) {
                        missingId = 2131297415
                        val toolbar = ViewBindings.findChildViewById<View>(contentView, 2131297415) as MaterialToolbar?
                        if (toolbar != null) {
                            return@lazy GiftCardAccountRegistrationBinding(description, title, toolbar)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }
}
