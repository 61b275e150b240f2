/*
 * Hosts the coupon search screen. It binds a search view model that is initialised with the
 * current card and this activity, and it restyles the toolbar's up arrow on every resume. When the
 * view model sends its navigation action, it opens the detail screen for the chosen coupon and
 * passes along the card's path.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.search

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat

import de.belnoza.dagger.BaseComponent
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.AlreLinSearchActivityBinding
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinUiAction
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailActivity
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.ViewModelAlreLinDetailActivity

class AlreLinSearchActivity : ViewModelAlreLinDetailActivity<AlreLinUiAction, AlreLinSearchActivityBinding, AlreLinSearchViewModel>() {

    override val layoutId: Int
        get() = R.layout.card_linked_coupon_search_activity

    override val viewModelClass: Class<AlreLinSearchViewModel>
        get() = AlreLinSearchViewModel::class.java

    override fun inject(component: BaseComponent) = component.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // card must already be non-null once super.onCreate returns, or the !! throws before any
        // binding happens; the activity itself is passed in alongside it.
        viewModel.initialize(card!!, this)
        binding.viewmodel = viewModel
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in onCreate, so the toolbar and tinted arrow are
        // set up again each time the screen comes back.
        initUi()
    }

    override fun onUiAction(action: AlreLinUiAction) {
        when (action) {
            is AlreLinUiAction.ToDetailAlreLinView -> {
                goToAlreLinDetailActivity(action.alreLinPath)
            }
        }
    }

    /**
     * The detail screen receives two strings: the selected coupon path under "coupon_path" and the
     * card's raw path under "CARD_IDENTITY".
     */
    private fun goToAlreLinDetailActivity(couponPath: String) {
        with(Intent(this, AlreLinDetailActivity::class.java)) {
            this.putExtra("coupon_path", couponPath)
            this.putExtra("CARD_IDENTITY", card!!.loyaltyCard.path.toRawPath())
            ActivityCompat.startActivity(this@AlreLinSearchActivity, this, null)
        }
    }

    private fun initUi() {
        setSupportActionBar(this.findViewById(R.id.toolbar))
        val supportActionBar = supportActionBar

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_white_24dp, null)
        // SRC_ATOP keeps the arrow's shape and paints it in colorPrimary; a missing drawable is
        // simply left untinted and unset.
        drawable?.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP)

        supportActionBar?.setHomeAsUpIndicator(drawable)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
