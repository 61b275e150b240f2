/*
 * Shows a grid of top store logos when the card list is empty. onCreateView inflates and binds the
 * layout; each onResume fetches top providers for enabled regions, builds one entry per store with
 * its logo bitmap, and hands the list to a fresh recycler adapter. The grid is filled only when at
 * least five providers come back, otherwise this call sets no adapter.
 */
package de.belnoza.ui.main.fragments.abtestcardadd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import dagger.Lazy;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.db.StoreCardService;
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

public class EmptyCardListFragmentTopBlock extends BaseFragment {

    /**
     * Services wrapped in Lazy are created only on their first get(), not at injection time.
     */
    @Inject
    Lazy<ABOracle> oracle;


    @Inject Lazy<TopProvidersService> topProvidersService;
    @Inject Lazy<RegionService> regionService;

    @Inject Lazy<LogoService> logoService;
    @Inject Logger lg;

    @Inject Lazy<StoreCardService> storeCardService;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View emptyCardFragmentTopblockView = inflater.inflate(R.layout.first_card_fragment_top_block, container, false);

        ButterKnife.bind(this, emptyCardFragmentTopblockView);

        return emptyCardFragmentTopblockView;
    }

    @Override
    public void onResume() {
        // onResume runs after onCreateView, so getView() below returns the layout inflated there.
        super.onResume();

        /**
         * Get Top Providers for enabled Regions
         */
        List<Store> topProviders = (List<Store>) topProvidersService.get()
                .getTopProvidersForEnabledRegionsFeed(6)
                .i()
                .s()
                .a();

        /**
         * Set Recyclerview and layout with renderer
         */
        RecyclerView topList = (RecyclerView) getView().findViewById(R.id.top_cards_recyclerview);
        final MultiTypeAdapter topListAdapter = new MultiTypeAdapter();
        topListAdapter.register(new TopStoreListRenderer(getActivity()));
        // With 3 columns, the minimum of 5 stores lays out as 3 + 2 over two rows.
        final RecyclerView.LayoutManager topListLayoutManager = new GridLayoutManager(getActivity(),3);

        lg.d("EmptyCardListFragmentTopBlock: topprovidersize: "+topProviders.size());

        // Fewer than five providers leaves this pass without attaching the adapter or layout
        // manager.
        if(topProviders.size() >= 5){
            /**
             * Setting the content of the recycler view
             */
            topList.setAdapter(topListAdapter);
            topList.setLayoutManager(topListLayoutManager);

            /**
             * Create list that will be the content of the updated data list
             */

            List<TopStoreListEntry> storeList = new ArrayList<>();

            // Entries are built by index, so storeList keeps the providers' order.
            for(int i = 0; i < topProviders.size(); i++)
            {
                Long id = topProviders.get(i).getId();
                // Each logo is looked up by the store's logo tag and cast to Bitmap before the
                // entry is added.
                storeList.add(new TopStoreListEntry(id
                        ,(Bitmap) logoService.get().getLogoByTagSingle(topProviders.get(i).getLogoTag())
                        .b().a()));
            }
            lg.d("EmptyCardListFragmentTopBlock: size of storeList"+storeList.size());
            topListAdapter.updateData(storeList);
        }
    }
}
