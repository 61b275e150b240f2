/*
 * Shows the coupon screen for the current card and routes navigation out of it. The view model is
 * initialized with the card and style provider and bound to the layout, and its UI state decides
 * whether the search and filter menu appears. Menu taps go to the view model, which answers with
 * AlreLinUiAction values that onUiAction turns into activity starts, each carrying the card path
 * as CARD_IDENTITY. The filter screen returns its FilterState through onActivityResult, which
 * passes it back to the view model.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import de.belnoza.dagger.BaseComponent
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.AlreLinFragmentBinding
import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.FilterState
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchActivity
import de.belnoza.util.transitions.helper.TransitionBuilder
import logging.Logger

class AlreLinFragment :
        ViewModelDetailFragment<AlreLinUiAction, AlreLinFragmentBinding, AlreLinViewModel>() {

    companion object {
        private const val LOG_TAG = "AlreLinFragment"
        /**
         * Marks the filter screen's result; onActivityResult ignores every other request code.
         */
        private const val REQUEST_CODE_FILTER_VIEW = 143
    }

    override val viewModelClass = AlreLinViewModel::class.java

    override val layoutId = R.layout.card_linked_coupon_fragment

    override fun inject(component: BaseComponent) = component.inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // Throws if the data provider has no card yet, so a card must be set before the view is
        // created.
        viewModel.initialize(dataProvider.card!!, styleProvider)
        binding.viewmodel = viewModel

        // Observes on viewLifecycleOwner, so the observer stops when this view is destroyed, not
        // when the fragment is.
        onUiState()

        return binding.root
    }

    override fun onUiAction(action: AlreLinUiAction) {
        Logger.log("$LOG_TAG, action $action")

        when (action) {

            is AlreLinUiAction.ToAlreLinLogin -> startLoginActivity()
            is AlreLinUiAction.ToDetailAlreLinView ->
                    startAlreLinDetailActivity(action.alreLinPath)
            is AlreLinUiAction.ToAlreLinAbout -> startAboutActivity()
            is AlreLinUiAction.ToFilterAlreLinView -> startFilterActivity(action.filterState)
            is AlreLinUiAction.ToSearchAlreLinView -> startSearchActivity()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // This only runs while setHasOptionsMenu(true) is in effect, which onUiState turns on for
        // ShowCoupon only.
        inflater?.inflate(R.menu.card_linked_coupon_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item gives a null itemId and falls to super; search and filter are consumed by
        // returning true.
        return when (item?.itemId) {
            R.id.menu_button_search -> {
                viewModel.searchMenuIconClicked()
                true
            }
            R.id.menu_button_filter -> {
                viewModel.filterMenuIconClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_FILTER_VIEW -> {
                // If the filter screen closes without data or without a "filter" extra, the
                // current filter state stays unchanged.
                data?.let { intent ->
                    intent.getParcelableExtra<FilterState>("filter")?.let { filterState ->
                        Logger.log("xyz: onActivityResult: $filterState")
                        viewModel.setFilterState(filterState)
                    }
                }
            }
        }
    }

    private fun onUiState() {
        // Any state other than ShowCoupon hides the menu, so search and filter can only be reached
        // while coupons are shown.
        viewModel.uiState.observe(viewLifecycleOwner, Observer { uiState ->
            when (uiState) {
                is AlreLinUiState.ShowCoupon -> {
                    setHasOptionsMenu(true)
                }
                else -> {
                    setHasOptionsMenu(false)
                }
            }
        })
    }

    private fun startLoginActivity() {
        val intent = Intent(activity, AlreLinLoginActivity::class.java)
        intent.putExtra("CARD_IDENTITY", dataProvider.card!!.loyaltyCard.path.toRawPath())

        // Pairs the logo and toolbar views with the transition names "header" and "toolbar" for
        // the shared-element animation into the login screen.
        val bundle = TransitionBuilder.from(activity)
                .addStatusAndNavigationBar()
                .add(R.id.imageview_logo, "header")
                .add(R.id.toolbar, "toolbar")
                .buildBundle()


        // If the fragment is detached, context is null and nothing is started.
        context?.let { ActivityCompat.startActivity(it, intent, bundle) }
    }

    private fun startAboutActivity() {
        val intent = Intent(activity, AlreLinAboutActivity::class.java)
        intent.putExtra("CARD_IDENTITY", dataProvider.card!!.loyaltyCard.path.toRawPath())

        context?.let { ActivityCompat.startActivity(it, intent, null) }
    }

    private fun startSearchActivity() {
        val intent = Intent(activity, AlreLinSearchActivity::class.java)
        intent.putExtra("CARD_IDENTITY", dataProvider.card!!.loyaltyCard.path.toRawPath())

        context?.let { ActivityCompat.startActivity(it, intent, null) }
    }

    private fun startFilterActivity(state: FilterState?) {
        val intent = Intent(activity, AlreLinFilterActivity::class.java)
        intent.putExtra("CARD_IDENTITY", dataProvider.card!!.loyaltyCard.path.toRawPath())
        // A null state is still put under "filter", so the filter screen gets no prior selection.
        intent.putExtra("filter", state)

        // Starting through the activity on behalf of this fragment sends the result back to this
        // fragment's onActivityResult with REQUEST_CODE_FILTER_VIEW; a null activity starts
        // nothing.
        activity?.startActivityFromFragment(this, intent, REQUEST_CODE_FILTER_VIEW, null)
    }

    private fun startAlreLinDetailActivity(path: String) {
        val intent = Intent(activity, AlreLinDetailActivity::class.java)
        // The detail screen gets both the coupon path and the card path.
        intent.putExtra("coupon_path", path)
        intent.putExtra("CARD_IDENTITY", dataProvider.card!!.loyaltyCard.path.toRawPath())

        context?.let { ActivityCompat.startActivity(it, intent, null) }
    }

}
