package de.belnoza.ui.main

import account.settings.SettingsFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.cardlist.CardListFragment
import app.giftcard.ui.GiftCardProductsFragment
import offerlist2.OfferListFragment

/**
 * The pages of the main screen's pager, one per bottom bar tab. The gift card store page is only
 * there when the store is available.
 */
class MainPagerAdapter(
    val activity: FragmentActivity,
    isGiftCardStoreAvailable: Boolean
) : FragmentStateAdapter(activity) {

    enum class MainPage {
        LOYALTY_CARDS,
        OFFERS,
        GIFT_CARDS,
        SETTINGS
    }

    private val pages: List<MainPage> = MainPage.values().filter {
        it != MainPage.GIFT_CARDS || isGiftCardStoreAvailable
    }

    /**
     * The position of [page]; -1 if the page is not shown.
     */
    fun getPagePosition(page: MainPage): Int = pages.indexOf(page)

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment =
        when (pages[position]) {
            MainPage.LOYALTY_CARDS -> CardListFragment()
            MainPage.OFFERS -> OfferListFragment()
            MainPage.GIFT_CARDS -> GiftCardProductsFragment()
            MainPage.SETTINGS -> SettingsFragment()
        }
}
