/*
 * Shows a terms text, handed over as Markdown in an intent extra, on a screen with a toolbar and
 * clickable links. IntentFactory builds the launching intent, and onCreate sets the layout, binds
 * views lazily from the content view's first child, applies the colour and title extras with
 * defaults, then renders the Markdown. The view model comes from TermsViewModelFactory, and the
 * state and action callbacks do nothing here.
 */
package de.belnoza.ui.termsandconditions

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.Action
import app.base.ThemedActivity
import app.base.UiState
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import databinding.TermsBinding
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.R
import de.belnoza.markdown_to_spanned.Markdown
import terms.TermsViewModel

class TermsAndConditionsActivity : ThemedActivity<Action, UiState, TermsViewModel>() {

    companion object {
        //region intent factory
        object IntentFactory {
            /**
             * Only the terms text is put in the intent, so the title and colour extras read later
             * fall back to their defaults unless the caller adds them.
             */
            fun createIntent(context: Context?, termsTextInMarkdown: String) =
                android.content.Intent(context, TermsAndConditionsActivity::class.java).apply {
                    putExtra(EXTRA_TERMS, termsTextInMarkdown)
                }
        }

        private const val EXTRA_TERMS = "extra_terms"
        //endregion
    }

    //region intent args
    private val termsText by lazy { intent.getStringExtra(EXTRA_TERMS) }
    /**
     * Returns a colour value, not a theme resource, and falls back to the resolved colorPrimary
     * when the extra is absent.
     */
    @get:JvmName("getPrimaryColorExtra") // ContextThemeWrapper has a hidden getThemeResId()
    val themeResId: Int
        get() = intent.getIntExtra("extra_primary_color", ContextCompat.getColor(this, R.color.colorPrimary))

    //endregion

    override fun getPrimaryColor() = themeResId

    override val viewModel: TermsViewModel by viewModels<TermsViewModel> { TermsViewModelFactory() }

    // binds the first child of the content view
    private val binding by lazy {
        // Must first be read after setContentView in onCreate, because before that the content
        // view has no child and this lazy block throws an AssertionError.
        val contentView = ActivityCompat.requireViewById<View>(this, android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = contentView.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        TermsBinding.bind(root)
    }

    override fun inject() {
        // DoubleCheck.lazy wraps the provider so the lock service is created once, on first use,
        // and then reused.
        lockService = DoubleCheck.lazy((AppComponent.instance as AppComponentImpl).lockServiceProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_show_licenses)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // styling
        setStatusBarColor(resolveTheme().color)
        binding.toolbar.backgroundTintList = ColorStateList.valueOf(themeResId)

        // title
        binding.toolbar.title = getString(intent.getIntExtra("extra_title", R.string.terms_title))

        // When the extra is missing, termsText is null and the text view is given null, so it
        // shows no text.
        binding.tvTerms.text = termsText?.let { Markdown.fromMarkdown(it) }
        // Without LinkMovementMethod the links in the spanned Markdown would show but not react to
        // taps.
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The toolbar's up arrow finishes the activity with its exit transition; other items go to the
     * base class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        supportFinishAfterTransition()
        true
    } else super.onOptionsItemSelected(item)

    override fun onUiState(state: UiState) {}

    override fun onUiAction(action: Action) {}
}
