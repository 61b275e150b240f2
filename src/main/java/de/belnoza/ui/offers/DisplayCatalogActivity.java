/*
 * Shows the pages of one catalog in a swipeable pager and lets the user like the current page or
 * open its shop link. onCreate loads the catalog by the id in the launch intent, builds a
 * CatalogPageAdapter over its pages and jumps to the requested page. onPageSelected keeps
 * currentPageIndex and pageId in step with the pager and refreshes the "n/total" title; it also
 * invalidates the menu, and onPrepareOptionsMenu then sets the heart icon and shop button for that
 * page. Page views and likes go to analytics and onto the EventBus, and finish returns the final
 * page and filter flag to the caller.
 */
package de.belnoza.ui.offers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import de.greenrobot.event.EventBus;
import de.belnoza.communication.dto.offers.Catalog;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.events.CatalogPageLikedEvent;
import de.belnoza.events.display.DisplayCatalogPageEvent;
import de.belnoza.events.display.DisplayDeepLinkEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.services.likes.LikeSubmissionService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.offers.fragments.CatalogPageFragment;
import de.belnoza.ui.parts.PhotoViewEdgeOnlyViewPager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.List;

import javax.inject.Inject;

public class DisplayCatalogActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Inject
    OfferManager offerManager;
	
	@Inject
	StoreManager storeManager;
	
    @Inject
    FlurryHelper flurryHelper;

    @Inject
    LikeSubmissionService likeSubmitter;

	CatalogPageAdapter adapter;	
	
	List<OfferPage> pages;

    Catalog offer;

	PhotoViewEdgeOnlyViewPager pager;

	/**
	 * Page to open, then the last selected page; it is saved in instance state.
	 */
	int pageId;
	
	/**
	 * Index into pages used by the menu, the like action and the shop link.
	 */
	int currentPageIndex;
			
	String offerId;
		
	boolean filtered = false;

    Toast notification;

	
	// menu
	Menu menu;
	
	/**
	 * Total page count shown in the title; set once in onCreate.
	 */
	long pageCount = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.display_catalog_screen);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
		// get baseOffer Id from intent
		offerId = getIntent().getStringExtra("OFFER_ID");

        // get page id from intent
        pageId = getIntent().getIntExtra("page_id", 0);

        // get filtered flag
        filtered = getIntent().getBooleanExtra("filtered", false);

        // restore state if needed
        if (savedInstanceState != null) {
            offerId = getIntent().getStringExtra("OFFER_ID");
            filtered = savedInstanceState.getBoolean("filtered", false);
            pageId = savedInstanceState.getInt("page_id", 0);
        }

        currentPageIndex = pageId;

        offer = offerManager.getCatalogById(offerId);
        Store store = storeManager.getById(Long.parseLong(offer.getProvider().getId()));

        getSupportActionBar().setTitle(store.getName());

        pager = (PhotoViewEdgeOnlyViewPager) findViewById(R.id.display_offer_screen_pager);

		pages = offer.getPages();
		adapter = new CatalogPageAdapter(getSupportFragmentManager(),pages);
				
		pager.setAdapter(adapter);
		pager.setCurrentItem(pageId);
		pager.setOnPageChangeListener(this);
        pager.setOffscreenPageLimit(0);

        if (!pages.isEmpty()) {
            // Guarded because an empty catalog has no current page to report.
            flurryHelper.trigger("page displayed",offer, pages.get(pager.getCurrentItem()), true);
        }
		
		pageCount = offer.getPages().size();
		
		updateActionBar();
	}
	

	@Override
	protected void onResume() {
		// Runs on every resume, including a return from the shop link's browser, and posts the
		// current page event again.
		flurryHelper.trigger("offer displayed", offer, true);

        // send event for catalogPage
        if (!pages.isEmpty()) {
            EventBus.getDefault().post(new DisplayCatalogPageEvent(offer, pages.get(currentPageIndex)));
        }

		super.onResume();
	}

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public OfferPage getOfferPage(int i) {
        return pages.get(i);
    }

    boolean showControls = true;
    public boolean isShowControls() {
        return showControls;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
	    switch (item.getItemId()) {
        	case android.R.id.home:
        		finish();
        		return true;

        	case R.id.menu_button_heart:
                heartItem();
                return true;

        	case R.id.menu_button_shop:
	    		openShopLink();
                return true;

            default:
                return false;
	    }
	    
    }

    private void openShopLink() {
        // The deep-link event is posted before the browser is started; onPrepareOptionsMenu hides
        // this button when the store URL is empty.
        OfferPage page = pages.get(currentPageIndex);
        EventBus.getDefault().post(new DisplayDeepLinkEvent(offer,page));
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getStore_url()));
        startActivity(browserIntent);
    }

    private void heartItem() {
        OfferPage page = pages.get(currentPageIndex);
        // The like is toggled first, so the server receives the new state as read back from
        // offerManager; invalidating the menu makes the heart icon update.
        offerManager.toggleLike(page);
        supportInvalidateOptionsMenu();

        //send like to server
        likeSubmitter.submitLike(page.getUrl(), offerManager.isLiked(page));

        //broadcast like event in-app
        EventBus.getDefault().post(new CatalogPageLikedEvent(offer, page));
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.catalog_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// update heart button
		MenuItem heart = menu.findItem(R.id.menu_button_heart);
		// Runs after each supportInvalidateOptionsMenu, so both buttons track the page at
		// currentPageIndex.
		if (offerManager.isLiked(pages.get(currentPageIndex))) {
	        heart.setIcon(R.drawable.pop_heart_selected);
		} else {
			heart.setIcon(R.drawable.pop_heart_unselected);
		}
		
		// update shop link button
		MenuItem shop = menu.findItem(R.id.menu_button_shop);
		if (!TextUtils.isEmpty(pages.get(currentPageIndex).getStore_url())) {
			shop.setVisible(true);
		} else {
			shop.setVisible(false);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
    public void finish() {
		// Reuses the launching intent as the result; for example, after swiping to the fifth page
		// the caller gets page_id 4.
		Intent intent = getIntent();
	    intent.putExtra("page_id", pager.getCurrentItem());
	    intent.putExtra("filtered", filtered);
	    setResult(RESULT_OK, intent);
	    super.finish();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so an analytics session spans the time the activity
        // is started.
        FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    
    
    
    
    // pager callbacks
    
	@Override
	public void onPageScrollStateChanged(int pos) {
	}
	
	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {

    }

	private void updateActionBar() {
	    ActionBar actionBar = getSupportActionBar();
	    // The title counts from one: index 0 of 12 pages shows "1/12".
	    actionBar.setTitle((currentPageIndex+1) + "/" + pageCount);
		supportInvalidateOptionsMenu();
	}
	
	@Override
	public void onPageSelected(int newPageId) {
        OfferPage page = pages.get(newPageId);
        // Closes the previous page's timed event before starting one for the new page; the index
        // fields change only after the events are sent.
        flurryHelper.endTimedEvent("page displayed");
        flurryHelper.trigger("page displayed", offer, page, true);

        //broadcast new page in-app
        EventBus.getDefault().post(new DisplayCatalogPageEvent(offer, page));

		currentPageIndex = newPageId;
		pageId = currentPageIndex;

		updateActionBar();
	}



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Page and filter keys match those read back in onCreate.
        outState.putString("offer_id", offerId);
        outState.putBoolean("filtered", filtered);
        outState.putInt("page_id", pageId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Inner, non-static class, so getItem can pass the activity's offer along with each page to a
     * new CatalogPageFragment.
     */
    public class CatalogPageAdapter extends FragmentStatePagerAdapter {
		FragmentManager fm;
		List<OfferPage> pages;

		public CatalogPageAdapter(FragmentManager fm, List<OfferPage> pages) {
			super(fm);
			this.fm = fm;
			this.pages = pages;
		}
		
		@Override
		public Fragment getItem(int index) {
			return CatalogPageFragment.newInstance(offer, pages.get(index));
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page fragment whenever the
			// adapter reports a change.
			return POSITION_NONE;
		}
	}
}
