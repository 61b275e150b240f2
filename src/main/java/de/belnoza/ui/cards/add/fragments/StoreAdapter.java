/*
 * Supplies the rows of a searchable store picker list with sticky section headers. The constructor
 * and reload load preset stores for the user's enabled regions, plus a ranked list of top stores,
 * from injected services. StoreFilter then rebuilds the visible list from those cached lists and
 * puts a custom-store entry at position 0 of every result it produces. The filter marks stores
 * from other regions as alien, and publishResults derives two flags from each result that
 * getHeaderView and getHeaderId read to pick each row's section. getView binds one store per row,
 * reusing views and skipping rebinding when a recycled row already shows the same store.
 */
package de.belnoza.ui.cards.add.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.communication.dto.app_state.GalteVexProvider;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.greendomain.Store;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.util.OfferOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StoreAdapter extends BaseAdapter implements Filterable, StickyListHeadersAdapter {

    @Inject StoreCardManager cardManager;
    @Inject StoreLogoService storeLogoService;
    @Inject StoreManager storeManager;
    @Inject SignupService signupService;
    @Inject Lazy<OfferManager> offerManager;
    @Inject Lazy<Analytics> analytics;
    @Inject ImageLoader imageLoader;
    @Inject TopProvidersService topProviders;
    @Inject Lazy<OfferStateService> offerStateService;
    @Inject RegionService locationPrefsHelper;
    @Inject ABOracle oracle;

    /**
     * The list currently shown; getCount, getItem and both header methods index into it, and
     * publishResults replaces it.
     */
    List<Store> stores = Collections.emptyList();
    /**
     * Cache of every preset store, searched only when a query finds nothing in the enabled
     * regions.
     */
    List<Store> allStores = Collections.emptyList();
    List<Store> storesForCurrentRegions = Collections.emptyList();
    /**
     * True when the shown results came from the all-regions fallback; set in publishResults.
     */
    boolean showForeignStores = false;

    /**
     * True when the shown list starts, after the custom entry, with the first top store; set in
     * publishResults.
     */
    boolean topProvidersDisplayed = false;
    List<Store> topStores = Collections.emptyList();

    private StoreFilter storeFilter;

    Context context;

    public StoreAdapter(Context context) {
        this.context = context;
        // Fills the @Inject fields; the lines below read storeManager, locationPrefsHelper and
        // topProviders, so this call must come first.
        ObjectGraph.inject(context, this);
        allStores = storeManager.listAllPresetStores();
        storesForCurrentRegions = storeManager.listPresetStoresForLocations(locationPrefsHelper.getEnabledRegions());
        topStores = listTopStores();
        // Until a filter result is published, this list holds no custom-store entry, so position 0
        // is the first top or regional store.
        stores = new ArrayList<>();
        stores.addAll(topStores);
        stores.addAll(storesForCurrentRegions);
    }

    public void reload() {
        allStores = storeManager.listAllPresetStores();
        storesForCurrentRegions = storeManager.listPresetStoresForLocations(locationPrefsHelper.getEnabledRegions());
        topStores = listTopStores();
        stores = new ArrayList<>();
        stores.addAll(topStores);
        stores.addAll(storesForCurrentRegions);
        // Stores are shared objects whose alien flag an earlier search may have set, so the flag
        // is cleared before they are shown again.
        for (Store s : stores) {
            s.setIsAlien(false);
        }
        // Android runs the filter asynchronously, so the list shown by the notifyDataSetChanged
        // below is replaced, with the custom entry prepended, once publishResults runs on the UI
        // thread.
        getFilter().filter("");
        notifyDataSetChanged();
    }

    private List<Store> listTopStores() {
        // Ids come back in the service's order and the result keeps that order; an id with no
        // matching store is dropped, so the result can be shorter than the id list.
        List<Integer> prideZaIds = topProviders.getTopProviders(locationPrefsHelper.getEnabledRegions());
        List<Store> topStores = new ArrayList<>();
        Store s;
        for (Integer prideZaId : prideZaIds) {
            s = storeManager.getById(prideZaId);
            if (s != null) {
                topStores.add(s);
            }
        }
        return topStores;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Store getItem(int i) {
        return stores.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as its id, so ids change whenever filtering reorders the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final Store store = getItem(i);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.store_list_item, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.store_name);
            holder.logo = (ImageView) view.findViewById(R.id.store_logo);
            holder.signupLogo = view.findViewById(R.id.signup_logo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Custom stores share the key -1, and preset stores use their own id.
        Long storeId = store.getIsCustom() ? -1L : store.getId();
        // Besides skipping the logo reload, this early return leaves the row's name, signup icon
        // and click listener as they were set at the earlier bind.
        if (storeId.equals(holder.loadedStoreId)) {
            // we already have the correct image
            // so we dont need to do more
            return view;
        }
        holder.loadedStoreId = storeId;

        // Cancels any logo load still pending for this recycled ImageView so a previous store's
        // image cannot land after the new one.
        imageLoader.cancelDisplayTask(holder.logo);

        // Set again on each bind so the listener captures this row's store; the signup is looked
        // up again at click time, and nothing happens if none is found then.
        holder.signupLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalteVexProvider galteVexProvider = signupService.getSignupByProviderId(store.getId());
                if (galteVexProvider != null) {
                    OfferOpenHelper.open(galteVexProvider, ((Activity) context), v);
                }
            }
        });

        int signupVisible = View.GONE;
        // The signup icon shows only when the store has a signup offer and the user holds no card
        // for that store yet.
        if (signupService.getSignupByProviderId(store.getId()) != null && (cardManager.getByStore(store.getId()).size() == 0)) {
            signupVisible = View.VISIBLE;
        }
        holder.signupLogo.setVisibility(signupVisible);

        if (store.getLogoTag() != null) {
            imageLoader.displayImage("assets://logos/logo" + store.getLogoTag() + ".png", holder.logo);
        } else {
            // Stores without a tag get a generic icon: the alternate one only for A/B group 1 of
            // this test, and the default for any other group value.
            if (oracle.getGroupForTest("test_select_store_custom_store_logo") == 1) {
                imageLoader.displayImage("drawable://" + R.drawable.ic_store_ab, holder.logo);
            } else {
                imageLoader.displayImage("drawable://" + R.drawable.ic_store, holder.logo);
            }
        }

        holder.name.setText(store.getName());

        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        TextView sectionTitleView;

        // Branch order sets priority. In fallback results, every row after the custom entry falls
        // under the other-stores header. Top-store rows are checked only otherwise and cover
        // positions 1 to topStores.size(), because position 0 is the custom entry.
        if (showForeignStores && position > 0) {
            convertView = inflater.inflate(R.layout.store_list_section_title, null);
            ((TextView) convertView.findViewById(R.id.section_title)).setText(R.string.other_stores);
        } else if (topProvidersDisplayed && position > 0 && position <= topStores.size()) {
            convertView = inflater.inflate(R.layout.store_list_section_title, null);
            ((TextView) convertView.findViewById(R.id.section_title)).setText(R.string.belnoza_picks);
        } else if (position == 0) {
            // Position 0 gets the new-card layout instead of a section title.
            convertView = inflater.inflate(R.layout.new_card_item, null);
        } else {
            // Remaining rows are grouped under the uppercased first letter of the store name.
            convertView = inflater.inflate(R.layout.store_list_section_title, null);
            sectionTitleView = (TextView) convertView
                    .findViewById(R.id.section_title);
            sectionTitleView
                    .setText(""
                            + stores.get(position).getName().toUpperCase()
                                    .subSequence(0, 1).charAt(0));
        }

        return convertView;

    }

    @Override
    public long getHeaderId(int position) {
        // Mirrors the branches of getHeaderView; rows with equal ids share one header, so these
        // ids must stay in step with the headers drawn there.
        if (showForeignStores && position > 0) {
            return 1;
        } else if(topProvidersDisplayed && position > 0 && position <= topStores.size()) {
            return 2;
        } else if (position == 0) {
            return 0;
        } else {
            // Letter sections use the first uppercase character plus 10, keeping them clear of the
            // fixed ids 0, 1 and 2. For example, a store named apple gives 'A' (65) + 10 = 75, and
            // an empty name gives 10.
            return stores.get(position).getName().toUpperCase().length() > 0 ? stores.get(
                    position).getName().toUpperCase().subSequence(0, 1).charAt(0) + 10 : 10;
        }
    }

    @Override
    public Filter getFilter() {
        // Created once on first use and reused afterwards, so reload and any later caller share
        // one filter.
        if (storeFilter == null) {
            storeFilter = new StoreFilter();
        }
        return storeFilter;
    }

    static class ViewHolder {
        TextView name;
        ImageView logo;
        View signupLogo;
        /**
         * Key of the store the row was last bound to, compared in getView; it is null in a new
         * holder, so a fresh row is always fully bound.
         */
        Long loadedStoreId;
    }

    class StoreFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Store> matches = new ArrayList<>();
            // Every result starts with a custom-store entry titled from resources, which is why
            // position 0 is special in the header methods.
            matches.add(Store.createCustomStore(context.getResources().getString(R.string.custom_store_title)));
            // An empty query restores the default list: top stores, then regional stores, all
            // marked not alien.
            if (constraint.length() == 0) {
                matches.addAll(topStores);
                matches.addAll(storesForCurrentRegions);
                for (Store s : matches) {
                    s.setIsAlien(false);
                }
            } else {
                List<Store> startsWithMatches = new ArrayList<>();
                List<Store> containsMatches = new ArrayList<>();
                List<Store> taggedMatches = new ArrayList<>();

                for (Store s : storesForCurrentRegions) {
                    // Matching ignores case. A name starting with the query ranks before one that
                    // only contains it, and each store lands in at most one of the two lists; for
                    // the query ab, Abbey is a starts-with match and Cabin a contains match.
                    if (s.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        startsWithMatches.add(s);
                    } else if (s.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        containsMatches.add(s);
                    }
                    s.setIsAlien(false);
                }
                // Tag matches are added only if the store was not already matched by name and
                // belongs to the enabled regions.
                List<Store> taggedStores = storeManager.listPresetStoresWithTag(constraint.toString().toLowerCase());
                for (Store s : taggedStores) {
                    if (!startsWithMatches.contains(s) && !containsMatches.contains(s)
                            && storesForCurrentRegions.contains(s)) {
                        taggedMatches.add(s);
                        s.setIsAlien(false);
                    }
                }

                matches.addAll(startsWithMatches);
                matches.addAll(containsMatches);
                matches.addAll(taggedMatches);

                // A size of 1 means all three lists above are empty, so the fallback below fills
                // them from scratch and appends only all-region results.
                if (matches.size() == 1) {
                    // we have only added the custom store
                    // lets search the stores from all regions
                    for (Store s : allStores) {
                        if (s.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            startsWithMatches.add(s);
                        } else if (s.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            containsMatches.add(s);
                        }
                        // Every store in allStores is marked alien here, matched or not, which is
                        // why reload and the empty query reset the flag.
                        s.setIsAlien(true);
                    }
                    taggedStores = storeManager.listPresetStoresWithTag(constraint.toString().toLowerCase());
                    for (Store s : taggedStores) {
                        // Tag matches in the fallback must come from outside the enabled regions.
                        if (!startsWithMatches.contains(s) && !containsMatches.contains(s)
                                && !storesForCurrentRegions.contains(s)) {
                            taggedMatches.add(s);
                            s.setIsAlien(true);
                        }
                    }

                    matches.addAll(startsWithMatches);
                    matches.addAll(containsMatches);
                    matches.addAll(taggedMatches);
                }
            }
            FilterResults fr = new FilterResults();
            // Count and values describe the same list, custom entry included.
            fr.count = matches.size();
            fr.values = matches;
            return fr;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            stores = (List<Store>) results.values;
            // Index 1 is the first real result after the custom entry, and its alien flag tells
            // whether the fallback produced this list.
            showForeignStores = stores.size() > 1 && stores.get(1).isAlien();
            // Compares by reference with the first top store, which holds after an empty query
            // whenever any top store exists.
            topProvidersDisplayed = stores.size() > 1 && topStores.size() > 0 && stores.get(1) == topStores.get(0);
            notifyDataSetChanged();
        }
    }

}
