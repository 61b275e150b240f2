/*
 * This is the filter screen. It seeds AlreLinFilterViewModel with the card and the FilterState
 * passed in the intent, and binds the view model to the layout. When FilterView arrives, it
 * returns that state to the caller as RESULT_OK and finishes.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import de.belnoza.dagger.BaseComponent
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.AlreLinFilterActivityBinding
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.ViewModelAlreLinDetailActivity

class AlreLinFilterActivity : ViewModelAlreLinDetailActivity<AlreLinFilterAction, AlreLinFilterActivityBinding, AlreLinFilterViewModel>() {

    override val viewModelClass: Class<AlreLinFilterViewModel>
        get() = AlreLinFilterViewModel::class.java

    override val layoutId = R.layout.card_linked_coupon_filter_activity

    override fun inject(component: BaseComponent) = component.inject(this)

    override fun onCreate(bundle: Bundle?) {
        // super.onCreate creates viewModel and binding, so it must run before initUi and
        // initialize use them.
        super.onCreate(bundle)
        initUi()
        // This throws NullPointerException if card is null.
        viewModel.initialize(card!!, this)
        // Applied only on first creation, so filter state edited later is kept;
        // it is null if the extra is missing.
        if (bundle == null) {
            viewModel.filterState = intent.getParcelableExtra(COUPON_FILTER_KEY)
        }
        // Binding happens last, so the layout sees a view model that already holds the card and
        // filter state.
        binding.viewmodel = viewModel
    }

    override fun onUiAction(uiAction: AlreLinFilterAction) {
        // FinishFilterActivity matches nothing here and is ignored.
        if (uiAction is AlreLinFilterAction.FilterView) {
            val data = Intent()
            data.putExtra(COUPON_FILTER_KEY, uiAction.filterState)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun initUi() {
        setSupportActionBar(binding.toolbar)
        setStatusBarColor(colorPrimaryDark)
        styleWithProvider(binding.toolbar)
        // show the action bar back button
        supportActionBar?.b(true)

    }

    companion object {
        /**
         * The same key carries the incoming extra and the result, so the caller reads the result
         * under the key it used to send the state.
         */
        const val COUPON_FILTER_KEY = "filter"
    }
}
