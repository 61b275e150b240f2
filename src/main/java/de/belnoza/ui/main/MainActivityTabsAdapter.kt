/*
 * Supplies the main screen's two tab pages, building for each position a title from string
 * resources and a new card-list or offer-list fragment. The two position constants tie each title
 * to its fragment, and getCount limits the pager to positions 0 and 1. Any other position makes
 * getPageTitle or getItem throw IllegalArgumentException.
 */
package de.belnoza.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import de.belnoza.belnoza.R
import de.belnoza.ui.main.cardlist.view.CardListFragment
import de.belnoza.ui.main.offerlist.view.OfferListFragment

class MainActivityTabsAdapter(
    fm: FragmentManager,
    private val context: Context
) : FragmentPagerAdapter(fm) {
    /**
     * Tab order used by both when blocks, so a page's title and fragment always match.
     */
    companion object {
        const val POSITION_CARDS = 0
        const val POSITION_OFFERS = 1
    }

    override fun getPageTitle(position: Int): CharSequence =
        when (position) {
            POSITION_CARDS -> context.getString(R.string.cards)
            POSITION_OFFERS -> context.getString(R.string.main_button_offers)
            else -> throw IllegalArgumentException("Invalid tab for position $position")
        }

    override fun getItem(position: Int): Fragment =
        when (position) {
            POSITION_CARDS -> CardListFragment()
            POSITION_OFFERS -> OfferListFragment()
            else -> throw IllegalArgumentException("Invalid tab for position $position")
        }

    /**
     * Must equal the number of position constants; adding a tab needs a new constant plus a branch
     * in both when blocks.
     */
    override fun getCount() = 2
}
