/*
 * Hosts a sign-up web form in a WebView, tinted with the provider's primary colour taken from the
 * launching intent. The view model, built from the intent's sign-up identity, pushes states to
 * onUiState and one-off effects to onUiAction. The first success state sets up the WebView,
 * installs CardWebViewClient and loads the form URL; other states show the error splash through
 * showErrorState. CardWebViewClient turns page events into intents for viewModel.handleIntent:
 * http(s) links, load and SSL errors, and status paths reached in the history. Effects then open a
 * link, the card editor or card details, and the last two also finish this screen.
 */
package de.belnoza.ui.cards.signup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import account.AccountService
import app.binding.WebSplashBinding
import app.contrast.ContrastColors
import app.contrast.ContrastTone
import app.events.card.CardDisplaySource
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.account.clicks.LoadingSplashModel
import com.google.android.material.appbar.MaterialToolbar
import dagger.Lazy
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.library.common_ui.common.view.progress.ProgressView
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import app.ui.util.openUrl
import logging.Logger
import signup.SignUp
import ui.mvi.BaseMviActivity
import ui.mvi.BoundedUiIntent

class GalteVexFormActivity : BaseMviActivity<GalteVexFormEffect, GalteVexFormState, GalteVexFormViewModel>() {

    object IntentFactory {
        /**
         * Extras are read back under the same keys by primaryColor, the toolbar title and
         * GalteVexViewModelFactory.
         */
        fun createIntent(context: Context, signUp: SignUp, providerName: String) = Intent(context, GalteVexFormActivity::class.java).apply {
            putExtra("sign_up_identity", signUp.identity)
            // colorPrimary must be non-null, or the !! throws NullPointerException while the
            // intent is built; its channels are converted with toInt and packed by Color.rgb into
            // an opaque colour int.
            val primary = signUp.colorScheme.colorPrimary!!
            putExtra("sign_color_primary", Color.rgb(primary.red.toInt(), primary.green.toInt(), primary.blue.toInt()))
            putExtra("sign_up_provider_name", providerName)
        }
    }

    /**
     * Assigned in inject as a memoizing DoubleCheck lazy, so the account service is resolved only
     * on the first get(), which happens during an HTTP auth request.
     */
    lateinit var accountService: Lazy<AccountService>

    // binds the views of the content layout
    private val binding: WebSplashBinding by lazy {
        // Read lazily because the content view only exists after setContentView in onCreate;
        // touching binding earlier hits the AssertionError below.
        val group = ActivityCompat.requireViewById<View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId is advanced before each lookup, so the final exception names the first
        // required view not found, checked in the order error, progress, toolbar, web form.
        var missingId = R.id.error_view
        val errorView = ViewBindings.findChildViewById<LoadingSplashView>(root, R.id.error_view)
        if (errorView != null) {
            missingId = R.id.progress_view
            val progressView = ViewBindings.findChildViewById<ProgressView>(root, R.id.progress_view)
            if (progressView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.toolbar)
                if (toolbar != null) {
                    missingId = R.id.web_form
                    val webForm = ViewBindings.findChildViewById<WebView>(root, R.id.web_form)
                    if (webForm != null) {
                        // Throws ClassCastException if the layout root is not a ConstraintLayout.
                        root as ConstraintLayout
                        return@lazy WebSplashBinding(errorView, progressView, toolbar, webForm)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
    /**
     * Falls back to the app's color_primary when the intent lacks the extra, as happens if the
     * activity was not started through IntentFactory.
     */
    private val primaryColor by lazy {
        intent.getIntExtra(
            "sign_color_primary",
            ContextCompat.getColor(this, R.color.color_primary)
        )
    }

    /**
     * Must be set by inject before viewModel is first read, because GalteVexViewModelFactory
     * dereferences it and an earlier lateinit read throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: GalteVexFormViewModel.GalteVexFormViewModelFactory

    override val viewModel by viewModels<GalteVexFormViewModel> {
        GalteVexViewModelFactory(this)
    }

    /**
     * Taken from the success state's onCancelSignUp; it stays null until the form is shown, so a
     * back press before then only runs the default handling.
     */
    var backHandler: BoundedUiIntent<GalteVexFormIntent>? = null

    override fun onBackPressed() {
        // The cancel intent fires before super runs the default back handling that closes the
        // screen.
        backHandler?.let {
            it.invoke()
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's close icon arrives as android.R.id.home and is routed through
        // onBackPressed so the cancel handler also runs.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        accountService = DoubleCheck.lazy(component.accountServiceProvider)
        // Only the view model factory is resolved eagerly; the lock and account services stay
        // lazy.
        viewModelFactory = component.galteVexFormViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_sign_up_form_activity)

        // The contrasting on-colour tints both the title and the close icon so they stay readable
        // on the primary background.
        val onPrimaryColor = ContrastTone.pickOnColor(primaryColor)

        // use toolbar
        binding.toolbar.apply {
            setBackgroundColor(primaryColor)
            setTitleTextColor(onPrimaryColor.color)
            navigationIcon = getDrawable(R.drawable.ic_klarna_close_20dp)?.apply {
                setTint(onPrimaryColor.color)
            }
            // The title is null if the intent lacks the provider name extra.
            this.title = intent.getStringExtra("sign_up_provider_name")
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        setStatusBarColor(ContrastColors.fromColor(this, primaryColor).backgroundColor)
    }

    override fun onUiAction(action: GalteVexFormEffect) {
        when (action) {
            is GalteVexFormEffect.OpenExternalLink -> openUrl(action.link)
            is GalteVexFormEffect.OpenAddExistingCard -> {
                val providerIdentity = action.provider.resourcePath
                val intent = Intent(this, EditCardActivity::class.java)
                intent.putExtra("PROVIDER_IDENTITY", providerIdentity.asString())
                startActivity(intent)
                // Finishing removes the form from the back stack, so returning from the next
                // screen does not reopen it; the card details branch does the same.
                finish()
            }
            is GalteVexFormEffect.OpenCardDetails -> {
                val cardIdentity = action.card.loyaltyCard.path
                val intent = Intent(this, CardDetailActivity::class.java)
                intent.putExtra("SOURCE", CardDisplaySource.ADD_CARD)
                intent.putExtra("CARD_IDENTITY", cardIdentity.asString())
                ContextCompat.startActivity(this, intent, null)
                finish()
            }
        }
    }

    override fun onUiState(state: GalteVexFormState) {
        when (state) {
            is GalteVexFormState.Idle -> {
                showErrorState(R.string.sign_up_form_generic_error_title, R.string.sign_up_form_generic_error_sub_title, this::onBackPressed)
            }
            is GalteVexFormState.Loading -> {
                showErrorState(R.string.signup_internet_required_title, R.string.sign_up_form_network_error_sub_title, this::onBackPressed)
            }
            is GalteVexFormState.GalteVexFormSuccess -> {
                // Visibility doubles as a set-up-once flag: a repeated success state leaves the
                // loaded page untouched, while a success after showErrorState hid the WebView sets
                // it up and loads again.
                if (binding.webView.visibility != View.VISIBLE) {
                    binding.webView.visibility = View.VISIBLE
                    backHandler = state.onCancelSignUp
                    binding.webView.webViewClient = CardWebViewClient(state)
                    binding.webView.settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                    }
                    // setAlgorithmicDarkeningAllowed throws UnsupportedOperationException on
                    // WebView builds without the feature, hence the check.
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                        WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.webView.settings, true)
                    }
                    // formUrl.uri must be non-null, or the !! throws.
                    binding.webView.loadUrl(state.signUp.formUrl.uri!!)
                }
            }
        }
    }

    inner class CardWebViewClient(private val state: GalteVexFormState.GalteVexFormSuccess) : WebViewClientCompat() {

        /**
         * Returning true cancels the WebView navigation and hands http and https links to the view
         * model; other schemes return false and load in place. loadUrl calls from the app do not
         * come through here, so the initial form load is not intercepted.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            val uri = Uri.parse(url)
            return if (uri.scheme == "http" || uri.scheme == "https") {
                viewModel.handleIntent(GalteVexFormIntent.OnOpenExternalLink(uri))
                true
            } else {
                false
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            Logger.info("GalteVexFormActivity: onPageFinished")
            // Only hides the indicator; nothing in this file shows it again on later page loads.
            binding.progressView.visibility = View.GONE
        }

        // answers HTTP auth requests from the sign-up form's host with the stored account credentials
        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
            Logger.info("GalteVexFormActivity: onReceivedHttpAuthRequest")
            // The match ignores case, so a host differing only in letter case still gets
            // credentials; a null host on either side or any other host cancels the request.
            val formHost = Uri.parse(state.signUp.formUrl.uri).host
            if (host == null || formHost == null || !host.equals(formHost, ignoreCase = true)) {
                handler?.cancel()
                return
            }
            val session = accountService.get().sessionStore
            // With no session stored, both values are null and proceed is called with them as they
            // are.
            handler?.proceed(session?.id?.value, session?.secret)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
            // The legacy four-argument overload is only called when both error features exist,
            // since reading errorCode and description needs them.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE) &&
                WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION) &&
                request.isForMainFrame
            ) {
                // Only main-frame failures are forwarded here. The OnError below is likewise sent
                // only for main-frame failures.
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }
            // Every error is logged, subresource ones included, before the main-frame check
            // returns.
            Logger.error(IllegalStateException("Web error"), "GalteVexFormActivity: onReceivedError $error")
            if (!request.isForMainFrame) return

            when (error.errorCode) {
                // ERROR_HOST_LOOKUP, the inherited WebViewClient code for a failed DNS lookup, is
                // the only code treated as a network error; every other code, such as a timeout,
                // is sent with isNetworkError false.
                ERROR_HOST_LOOKUP -> {
                    viewModel.handleIntent(GalteVexFormIntent.OnError(state.provider, state.signUp, isNetworkError = true))
                }
                else -> {
                    viewModel.handleIntent(GalteVexFormIntent.OnError(state.provider, state.signUp, isNetworkError = false))
                }
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
            Logger.error(IllegalStateException("Ssl error"), "GalteVexFormActivity: onReceivedSslError $error")
            // cancel aborts the load instead of continuing past the certificate problem, and the
            // form then reports a non-network error.
            handler?.cancel()
            viewModel.handleIntent(GalteVexFormIntent.OnError(state.provider, state.signUp, isNetworkError = false))
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            val uri = Uri.parse(url)
            // Routing uses the last two path segments: path a/status/done gives segments [a,
            // status, done] and status "status/done". Paths with fewer than two segments yield
            // null and match nothing, as does any other pair.
            val status = uri.pathSegments.takeIf { it.size >= 2 }
                ?.takeLast(2)?.joinToString("/")
            when (status) {
                "status/done" -> {
                    val cardIdentity = uri.getQueryParameter("card_identity")
                    Logger.info("GalteVexFormActivity: received status done with card identity: $cardIdentity")
                    // A done status without card_identity closes the screen instead of reporting
                    // an issued card.
                    cardIdentity?.let {
                        viewModel.handleIntent(GalteVexFormIntent.OnCardIssued(it))
                    } ?: run {
                        finish()
                    }
                }
                "status/addexistingcard" -> {
                    Logger.info("GalteVexFormActivity: received status addexistingcard")
                    viewModel.handleIntent(GalteVexFormIntent.OnOpenExistingCard(state.provider, state.signUp))
                }
            }
        }
    }

    private fun showErrorState(
        @StringRes title: Int,
        @StringRes subtitle: Int,
        imageActionTap: () -> Unit
    ) {
        // Returns early when the splash is already showing, so a later error state keeps the first
        // message.
        if (binding.splashView.visibility == View.VISIBLE) return
        binding.webView.visibility = View.GONE
        binding.splashView.visibility = View.VISIBLE
        // The done button runs imageActionTap and is coloured with the primary colour and its
        // contrasting on-colour.
        binding.splashView.setModel(
            LoadingSplashModel(
                lottieAnimation = R.raw.lottie_sign_up_error,
                title = title,
                description = subtitle,
                positiveAction = R.string.done to imageActionTap,
                positiveActionColors = primaryColor to ContrastTone.pickOnColor(primaryColor).color
            )
        )
    }
}
