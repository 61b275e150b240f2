/*
 * Feeds a ViewPager one OfferPageFragment per OfferPage of a catalog. Each fragment is created on
 * demand from the catalog and the page at that position.
 */
package de.belnoza.ui.offers.multipage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.belnoza.communication.dto.offers.Catalog;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.ui.offers.fragments.OfferPageFragment;

import java.util.List;

public class OfferPageAdapter extends FragmentStatePagerAdapter {

    boolean detail;
    FragmentManager fm;
    List<OfferPage> pages;
    Catalog offer;

    public OfferPageAdapter(FragmentManager fm, Catalog offer, List<OfferPage> pages) {
        super(fm);
        this.fm = fm;
        this.pages = pages;
        this.offer = offer;
    }

    @Override
    public Fragment getItem(int i) {
        return OfferPageFragment.newInstance(offer,pages.get(i));
    }


    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged all
        // fragments are rebuilt from the current pages list.
        return POSITION_NONE;
    }


}
