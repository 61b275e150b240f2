/*
 * Shows a grid of top store logos, three per row, that scrolls by itself and ignores touches, as
 * the empty-card-list screen in an A/B test. onResume fetches the store list and applies the test
 * group to the logo's visibility. Once per view, it also fills the grid and starts a Handler loop
 * that keeps scrolling it. onDestroyView stops that loop and resets the once-per-view flag, so a
 * recreated view is set up afresh.
 */
package de.belnoza.ui.main.fragments.abtestcardadd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import dagger.Lazy;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.greendomain.Store;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter;
import de.belnoza.ui.parts.recycler_view.renderers.store.TopStoreListEntry;
import de.belnoza.ui.parts.recycler_view.renderers.store.TopStoreListRenderer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EmptyCardListFragmentPinterest extends BaseFragment {

    @Inject
    Lazy<TopProvidersService> topProvidersService;

    @Inject
    Lazy<RegionService> regionService;

    @Inject
    Lazy<LogoService> logoService;

    @Inject
    Logger logger;

    ImageView logo;

    RecyclerView topCardsRecyclerView;

    /**
     * Set in onResume when the grid is filled and cleared in onDestroyView.
     */
    private boolean hasFinishedLoadingTopCards = false;

    /**
     * Kept so the listener added on the previous resume can be removed first, leaving exactly one
     * blocker on the grid.
     */
    private RecyclerView.OnItemTouchListener touchBlocker;

    /**
     * Holds the Handler that runs the scroll loop, so onDestroyView can cancel its pending
     * callbacks.
     */
    private Handler scrollHandler;

    @Inject
    Lazy<ABOracle> oracle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.empty_card_list_pinterest_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        List<Store> stores = topProvidersService.get().getTopProvidersForEnabledRegionsFeed(39).i().s().a();

        // A new adapter and layout manager are built on each resume, but they are attached only
        // when the grid is set up below.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(new TopStoreListRenderer(getActivity()));

        // Three columns, matching the rounding of the store count to a multiple of three further
        // down.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        // swallow all touches so the grid cannot be scrolled or tapped by the user
        if (touchBlocker != null) {
            topCardsRecyclerView.removeOnItemTouchListener(touchBlocker);
        }
        touchBlocker = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning true claims every event for onTouchEvent, which does nothing, so no
                // child view ever receives it.
                return true;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        topCardsRecyclerView.addOnItemTouchListener(touchBlocker);

        int groupForTest = oracle.get().getGroupForTest("empty_card_list_test_v7");
        // Group 3 shows the logo, groups 2 and 4 hide it while keeping its space, and any other
        // group leaves its visibility unchanged.
        if (groupForTest == 2) {
            logo.setVisibility(View.INVISIBLE);
        } else if (groupForTest == 3) {
            logo.setVisibility(View.VISIBLE);
        } else if (groupForTest == 4) {
            logo.setVisibility(View.INVISIBLE);
        }

        logger.d("EmptyCardListFragmentPrinterest: topprovidersize: " + stores.size());
        // The grid is set up at most once per fragment view, so later resumes start no extra
        // scroll loops. With fewer than 5 stores nothing is shown, and the next resume tries
        // again.
        if (stores.size() >= 5 && !hasFinishedLoadingTopCards) {
            hasFinishedLoadingTopCards = true;
            topCardsRecyclerView.setAdapter(multiTypeAdapter);
            topCardsRecyclerView.setLayoutManager(gridLayoutManager);

            List<TopStoreListEntry> topStoreListEntries = new ArrayList<>();
            // Drops the remainder so that every row is full: 38 stores give 38 - 2 = 36 entries in
            // 12 rows, and 39 stores give all 39.
            int amountStores = stores.size() - stores.size() % 3;
            for (int i = 0; i < amountStores; i++) {
                Long id = stores.get(i).getId();
                // One logo lookup per shown store, done here in onResume before the adapter
                // receives any data.
                Bitmap bitmap = logoService.get().getLogoByTagSingle(stores.get(i).getLogoTag()).b().a();
                topStoreListEntries.add(new TopStoreListEntry(id, bitmap));
            }
            logger.d("EmptyCardListFragmentPrinterest: size of storelist" + topStoreListEntries.size());
            multiTypeAdapter.updateData(topStoreListEntries);


            // keep scrolling the grid slowly and endlessly
            final Handler handler = new Handler();
            scrollHandler = handler;
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    // Moves 5 pixels every 50 ms, about 100 pixels per second, toward later rows.
                    topCardsRecyclerView.smoothScrollBy(0, 5);
                    // Reposting itself makes the loop endless, and it stops only when
                    // onDestroyView removes this handler's callbacks.
                    handler.postDelayed(this, 50);
                }
            }, 50);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scrollHandler != null) {
            // Passing null removes every pending callback and message of this handler, which ends
            // the scroll loop.
            scrollHandler.removeCallbacksAndMessages(null);
        }
        // Reset so that the next view created for this fragment gets its grid and scroll loop
        // again.
        hasFinishedLoadingTopCards = false;
    }
}
