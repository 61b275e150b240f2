/*
 * Shows a multi-page catalog offer as swipeable pages. onCreate fills a pager with one
 * OfferPageFragment per OfferPage and links a circle indicator to that pager. The activity itself
 * is the pager's page-change listener, which sends an OfferPageDisplayedEvent for each selected
 * page. It also implements OfferDataProvider by returning its offer. pages and source are set in
 * onCreate and read later by onPageSelected, so page events depend on onCreate having got past the
 * null-offer check.
 */
package de.belnoza.ui.offers.multipage;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.communication.dto.offers.detailed.CatalogOffer;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.LookbookDisplayedEvent;
import de.belnoza.services.analytics.events.OfferPageDisplayedEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.belnoza.R;
import de.belnoza.belnoza.BelnozaApplication;
import de.belnoza.ui.offers.OfferBaseActivity;
import de.belnoza.ui.offers.fragments.OfferPageFragment;
import de.belnoza.ui.parts.EnablableViewPager;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import unnamed.DiagnosticLog;
import unnamed.Lazy;

public class DisplayOfferActivity extends OfferBaseActivity<CatalogOffer> implements
    ViewPager.OnPageChangeListener,
    OfferPageFragment.OfferDataProvider{

    EnablableViewPager pager;
    OfferPageAdapter adapter;
    CircleIndicator circleIndicator;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * The same list instance is given to the adapter, so pager positions index straight into it.
     */
    List<OfferPage> pages;
    /**
     * Read from the SOURCE intent extra, so it is null when the extra is absent; it is passed
     * unchanged into each analytics event built here.
     */
    MixpanelInterface.BrataVexSource source;

    /**
     * Set by DisplayOfferActivity_MembersInjector; get() is called only at the moment an event is
     * sent.
     */
    Lazy<Analytics> analytics;
    @Override
    public CatalogOffer getOffer() {
        return offer;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager does not call this for the page shown first, which is why onCreate reports
        // page 0 itself.
        OfferPage page = pages.get(position);
        DiagnosticLog.log("DISPLAYING page: a" + position);
        analytics.get().trigger(new OfferPageDisplayedEvent(offer, page, source));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void inject(BaseComponent component) {
        component.inject(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are filled before the base
        // class does its own creation work.
        BelnozaApplication.getBelnozaComponent().inject(this);
        super.onCreate(savedInstanceState);

        // If the inherited offer is still null after super.onCreate, no layout is set and none of
        // the views below exist.
        if(offer == null){
            return;
        }

        setContentView(R.layout.display_offer_screen);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.b(true);
            actionBar.a(offer.getIssuingProvider().getName());
        }

        //fetch source from intent
        source = (MixpanelInterface.BrataVexSource) getIntent().getSerializableExtra("SOURCE");

        findViewById(R.id.display_offer_indicator).setVisibility(View.VISIBLE);

        pager = (EnablableViewPager) findViewById(R.id.display_offer_screen_pager);
        pages = offer.getPages();
        adapter = new OfferPageAdapter(getSupportFragmentManager(), offer, pages);

        pager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive; for example, on page 3 the pages
        // 1 to 5 stay attached.
        pager.setOffscreenPageLimit(2);

        // Assumes the offer has at least one page, because get(0) throws IndexOutOfBoundsException
        // on an empty list.
        analytics.get().trigger(new OfferPageDisplayedEvent(offer, pages.get(0), source));

        circleIndicator = (CircleIndicator) findViewById(R.id.display_offer_indicator);
        circleIndicator.setViewPager(pager);
        pager.addOnPageChangeListener(this);

        analytics.get().trigger(new LookbookDisplayedEvent(offer, source));
    }

    /**
     * Each fragment receives the offer and an index rather than the OfferPage object itself.
     */
    class OfferPageAdapter extends k{

        FragmentManager fm;
        List<OfferPage> pages;
        CatalogOffer offer;

        public OfferPageAdapter(FragmentManager fm, CatalogOffer offer, List<OfferPage> pages) {
            super(fm);
            this.fm = fm;
            this.pages = pages;
            this.offer = offer;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int i) {
             return OfferPageFragment.newInstance(offer, i);
        }

        @Override
        public int getItemPosition(Object object) {
            // ViewPager treats POSITION_NONE as "item gone", so on a data-set change it drops
            // every page and asks getItem for new ones.
            return POSITION_NONE;
        }

    }

}
