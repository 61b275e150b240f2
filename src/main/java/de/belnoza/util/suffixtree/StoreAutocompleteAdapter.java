package de.belnoza.util.suffixtree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import de.belnoza.R;
import de.belnoza.greendomain.Store;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.pictures.StoreLogoServiceFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Autocomplete over stores. Filtering searches a suffix tree of lowercased store names and
 * replaces the shown array, while allStores keeps the constructor array.
 */
public class StoreAutocompleteAdapter extends ArrayAdapter<Store> implements Filterable {

    /**
     * stores holds the currently shown, filtered stores and is replaced by publishResults.
     * getCount, getItem and getView all index into it.
     */
    Store[] stores;
    Store[] allStores;
    /**
     * The view inflater used for the view
     */
    private LayoutInflater vi;

    /**
     * The context for this adapter
     */
    private Context ctx;

    private StoresFilterIn storesFilter;

    final Object threadLock = new Object();

    SuffixTree<Store> searchTree = new SuffixTree<Store>();

    /**
     * Constructor
     * building the adapter
     *
     * @param context  the context of the view
     * @param res the layout resource id
     * @param spinner_id the text view resource id
     * @param stores a storeset
     * @param vi the view inflater
     */
    public StoreAutocompleteAdapter(Context context, int res, int spinner_id,
                                    Store[] stores, LayoutInflater vi) {

        super(context, res, spinner_id, stores);

        this.ctx = context;
       
        this.stores = stores;
        this.allStores = stores;
        
        this.vi = vi;
        
        for(Store s : this.stores) {
        	// Names are indexed in lowercase, so queries must be lowercased too. A store with a
        	// null name throws here.
        	searchTree.put(s.getName().toLowerCase(), s);
        }
    }

    /**
     * Get a certain store with a given array position.
     * The caller has to ensure that the position does not go off bounds.
     *
     * @param pos the position of the store
     * @return a store
     */
    public Store getStoreAtPos(int pos) {
        return stores[pos];
    }

    @Override
    public Store getItem(int pos) {
        return stores[pos];
    }

    /**
     * The view, which is created from the given layout
     *
     * @param position position of the store-view in List
     * @param cv  an reused View object
     * @param parent
     * @return the complete view
     */
    @Override
    public View getView(int position, View cv, ViewGroup parent) {

        if (cv == null) {
            cv = vi.inflate(R.layout.store_autocomplete_entry_list_layout,
                    null);
            cv.setMinimumHeight(120);
        }

        // position indexes the filtered array, not allStores.
        final Store s = stores[position];

        final String name = s.getName();
        
        if (name != null) {

            TextView tt = (TextView) cv
                    .findViewById(R.id.store_autocomplete_entry_list_name_tv);
            ImageView logo = (ImageView) cv
                    .findViewById(R.id.store_autocomplete_entry_list_logo_iv);
            if (tt != null) {
                tt.setTypeface(null, Typeface.NORMAL);
                tt.setText(name);
            }

            if (logo != null) {
                // The logo is loaded synchronously each time a row is bound.
                StoreLogoServiceFile storeLogoService = new StoreLogoServiceFile(ctx);
                Bitmap bitmap = BitmapBlobHelper
                        .convertBLOB2Bitmap(storeLogoService.getStoreLogo(s.getId()));
                logo.setImageBitmap(bitmap);
            }
        }
        return cv;
    }

    @Override
	public int getCount() {
		return stores.length;
	}

	@Override
    public Filter getFilter() {
        // Created on first use and then reused for every later filtering.
        if (storesFilter == null){
            storesFilter = new StoresFilterIn();
        }
        return storesFilter;
    }

    class StoresFilterIn extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence pattern) {
            FilterResults results = new FilterResults();

            // stores is only ever replaced by filter results, so this restores the full list if it
            // was left null.
            if (stores == null) { // first result
                synchronized (threadLock) {
                    stores = allStores;
                }
            }

            if (pattern != null && pattern.length() != 0) {
                final String query = pattern.toString().toLowerCase();
                // One missing character is tolerated: a match must cover at least length-1 chars,
                // with a minimum of 1. "lidl" keeps matches of 3 or 4 chars, and "a" keeps matches
                // of 1.
                Map<Integer, Set<Store>> bestMatchingStores = searchTree.findTwo(query, Math.max(1, query.length()-1));
                
                final SortedSet<Integer> sortedSet = new TreeSet<Integer>(bestMatchingStores.keySet());
                
              // best matches first, within a match level the stores starting with the query's first char first
              List<Store> finalFilteredResults = new ArrayList<Store>();
              List<Store> notStartingWithStores; 
                // Higher match counts come first. Within one count, the order apart from the
                // first-char split comes from a HashSet and is not stable.
                while(sortedSet.size() > 0) {
                	notStartingWithStores = new ArrayList<Store>();
                	for(Store s : bestMatchingStores.get(sortedSet.last())) {
                		if(s.getName().toLowerCase().charAt(0) == query.charAt(0)) {
                			finalFilteredResults.add(s);
                		} else {
                			notStartingWithStores.add(s);
                		}
                	}
                	finalFilteredResults.addAll(notStartingWithStores);
                	sortedSet.remove(sortedSet.last());
                }
              
                // set the filtered values and their count
                results.values = finalFilteredResults;
                results.count = finalFilteredResults.size();
            } else {
                /*
                 * if pattern is null or empty return the original list this if
                 * is put only to set the stores to start list instead of null
                 * if no filtering is made
                 */
                synchronized (threadLock) {
                    // A new ArrayList is needed because publishResults casts values to ArrayList.
                    results.values = new ArrayList<Store>(Arrays.asList(allStores));
                    results.count = allStores.length;
                }

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence pattern, FilterResults results) {
            // replace the shown stores with the filtered ones
            stores = (Store[]) ((ArrayList<Store>) results.values)
                    .toArray(new Store[((ArrayList<Store>) results.values).size()]);
            // Zero results invalidate the list instead of only notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
