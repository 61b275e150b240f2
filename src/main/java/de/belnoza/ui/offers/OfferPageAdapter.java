/*
 * Supplies a ViewPager with one OfferPageFragment per OfferPage of a catalog, building each
 * fragment on demand from the catalog and the page at that index. getItemPosition returns
 * POSITION_NONE for every fragment, so after notifyDataSetChanged the pager drops and rebuilds all
 * of them.
 */
package de.belnoza.ui.offers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.belnoza.communication.dto.offers.Catalog;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.ui.offers.fragments.OfferPageFragment;

import java.util.List;

public class OfferPageAdapter extends FragmentStatePagerAdapter {

	FragmentManager fm;
	List<OfferPage> pages;
	Catalog offer;
	boolean detail;

	public OfferPageAdapter(FragmentManager fm, Catalog offer, List<OfferPage> pages) {
		super(fm);
		this.fm = fm;
		this.pages = pages;
		this.offer = offer;
	}

	@Override
	public Fragment getItem(int index) {
		return OfferPageFragment.newInstance(offer, pages.get(index));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
