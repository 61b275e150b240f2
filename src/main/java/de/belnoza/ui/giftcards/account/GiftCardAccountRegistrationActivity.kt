package de.belnoza.ui.giftcards.account

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.account.AccountLoginFragment
import app.account.AccountRegisterFragment
import app.account.AccountRegistrationHost
import app.authsource.AuthSource
import app.base.BaseActivity
import app.imagery.NullChecks
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.navigation.UpNavigator
import app.providers.LazyProviders
import app.tracking.EventSink
import app.util.ResultCallback
import app.viewbinding.ViewFinder
import app.views.ActivityViews
import auth.AuthMethod
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import core.CoreComponentImpl
import databinding.GiftCardAccountRegistrationBinding
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract

class GiftCardAccountRegistrationActivity : BaseActivity(), AccountRegistrationHost {

    lateinit var eventSink: EventSink

    private var resultLauncher: ActivityResultLauncher<AuthMethod>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gift_card_account_registration)

        // Registered in onCreate, before the activity is started, as the result API requires;
        // launches are skipped while this is null.
        resultLauncher = registerForActivityResult(
            AccountRegistrationContract(0),
            ResultCallback(this, 1)
        )

        with(binding.toolbar) {
            setSupportActionBar(this)
            supportActionBar?.run {
                // A null indicator falls back to the theme's default up arrow.
                setHomeAsUpIndicator(null)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // Callers can pass other title and description string resources as extras; the gift card
        // texts apply when absent.
        binding.title.setText(intent.getIntExtra("intent_key_title", R.string.giftcard_account_register_title))
        binding.description.setText(intent.getIntExtra("intent_key_description", R.string.giftcard_account_register_description))

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            add(R.id.fragmentGiftCardAccountData, AccountLoginFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up first pops the registration screen back to login; it leaves the activity only
            // when the back stack is empty.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                UpNavigator.navigateUp(this)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both fragments call back through host, so it is set whenever either one attaches, including
     * after recreation.
     */
    override fun onAttachFragment(fragment: Fragment) {
        when (fragment) {
            is AccountLoginFragment -> fragment.host = this
            is AccountRegisterFragment -> fragment.host = this
        }
    }

    override fun onGoogleSignIn() {
        resultLauncher?.launch(AuthMethod.GoogleAuth(AuthSource.GIFT_CARDS))
    }

    override fun onGiftGalteVex() {
        resultLauncher?.launch(AuthMethod.EmailAuth(AuthSource.GIFT_CARDS))
    }

    override fun showRegistrationScreen() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.fragmentGiftCardAccountData, AccountRegisterFragment())
            // Kept on the back stack so Up or Back returns to the login screen.
            addToBackStack(null)
        }
    }

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = LazyProviders.lazy(component.lockServiceProvider)
        // Fails right here if the component gives no event sink, not at first use.
        val eventSink = (component.coreComponent as CoreComponentImpl).eventSink()
        NullChecks.requireProvided(eventSink)
        this.eventSink = eventSink
    }

    /**
     * Built on first access, which must come after setContentView; before that the content root
     * has no child and this throws.
     */
    private val binding: GiftCardAccountRegistrationBinding by lazy {
        val root = ActivityViews.findView(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val contentView = root.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // required views: description, title, app bar, fragment container, toolbar
        var missingId = 2131296376
        val description = ViewFinder.findChild(2131296376, contentView) as MaterialTextView?
        if (description != null) {
            missingId = 2131296378
            val title = ViewFinder.findChild(2131296378, contentView) as MaterialTextView?
            if (title != null) {
                missingId = 2131296421
                if (ViewFinder.findChild(2131296421, contentView) as AppBarLayout? != null) {
                    missingId = R.id.fragmentGiftCardAccountData
                    if (ViewFinder.findChild(R.id.fragmentGiftCardAccountData, contentView) as FrameLayout? != null) {
                        missingId = 2131297415
                        val toolbar = ViewFinder.findChild(2131297415, contentView) as MaterialToolbar?
                        if (toolbar != null) {
                            // The app bar and fragment container are only checked for presence;
                            // the binding keeps description, title and toolbar.
                            return@lazy GiftCardAccountRegistrationBinding(description, title, toolbar)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }
}
