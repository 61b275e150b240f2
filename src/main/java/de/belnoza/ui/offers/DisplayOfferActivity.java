/*
 * Shows one catalog's pages in a swipeable pager titled with the name of the store that provides
 * the catalog. The catalog id arrives as the launching intent's "OFFER_ID" extra and is resolved
 * through the injected offer manager. The resulting page list feeds both the pager adapter and the
 * page-change handler. Every page that comes into view is reported as a timed analytics event and
 * posted on the default event bus. Resume/pause bracket a timed event for the whole offer, and
 * start/stop open and close a Flurry session. The injected managers must be set before onCreate,
 * which uses them.
 */
package de.belnoza.ui.offers;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;
import de.belnoza.communication.dto.offers.Catalog;
import de.belnoza.communication.dto.offers.MetaOffer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.events.display.DisplayOfferPageEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.offers.fragments.OfferPageFragment;
import de.belnoza.ui.parts.EnablableViewPager;
import de.belnoza.util.Lg;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.List;

import javax.inject.Inject;

public class DisplayOfferActivity extends BaseActivity implements OfferPageFragment.OnLikeStarChangeListener, ViewPager.OnPageChangeListener {

	// offer
	@Inject OfferManager offerManager;

	String offerId;
	Catalog offer;
	List<OfferPage> pages;

	// UI
	CirclePageIndicator circleIndicator;
	EnablableViewPager pager;
	OfferPageAdapter adapter;
	Toast notification;

	@Inject StoreManager storeManager;
	@Inject FlurryHelper flurryHelper;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.offer_detail_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.display_offer_screen);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		offerId = getIntent().getStringExtra("OFFER_ID");
		offer = offerManager.getCatalogById(offerId);

		// The provider id is held as a string and parsed to a long, so a non-numeric id throws
		// NumberFormatException here.
		Store store = storeManager.getById(Long.parseLong(offer.getProvider().getId()));
		getSupportActionBar().setTitle(store.getName());

		pager = (EnablableViewPager) findViewById(R.id.display_offer_screen_pager);
		pages = offer.getPages();
		adapter = new OfferPageAdapter(getSupportFragmentManager(), offer, pages);
		pager.setAdapter(adapter);
		// Keeps two pages on each side of the visible one alive.
		pager.setOffscreenPageLimit(2);
		// onCreate needs at least one page: with an empty list this lookup throws
		// IndexOutOfBoundsException.
		flurryHelper.trigger("page displayed", offer, pages.get(pager.getCurrentItem()), true);

		// Unlike the analytics call above, this always announces page 0.
		EventBus.getDefault().post(new DisplayOfferPageEvent(offer, pages.get(0)));

		circleIndicator = (CirclePageIndicator) findViewById(R.id.display_offer_indicator);
		circleIndicator.setViewPager(pager);
		// The listener goes on the indicator, which passes page changes on from the pager it was
		// bound to on the line above.
		circleIndicator.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		OfferPage p = pages.get(arg0);
		// Closing the previous page's timed event first keeps at most one "page displayed" event
		// open.
		flurryHelper.endTimedEvent("page displayed");
		flurryHelper.trigger("page displayed", offer, p, true);
		Lg.d("DISPLAYING page: a" + arg0);
		EventBus.getDefault().post(new DisplayOfferPageEvent(offer, p));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the up/home item is handled, by closing the screen; other items return false.
		boolean isProcessed = true;
		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				break;

			default:
				isProcessed = false;
				break;
		}
		if (isProcessed) {
			return true;
		}

		return false;
	}

	public EnablableViewPager getPager() {
		return pager;
	}

	static final int DETAIL_VIEW_REQUEST_CODE = 0x4711;

	public OfferPage getOfferPage(int index) {
		return pages.get(index);
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public MetaOffer getMetaOffer() {
		return offer;
	}

	@Override
	public void onLikeChange() {
	}

	@Override
	public void onStarChange() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the end call in onPause, so the event times each visible period.
		flurryHelper.trigger("offer displayed", offer, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		flurryHelper.endTimedEvent("offer displayed");
	}
}
