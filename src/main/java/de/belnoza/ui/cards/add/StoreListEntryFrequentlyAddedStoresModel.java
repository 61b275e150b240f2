/*
 * An Epoxy list row that shows frequently added stores in a horizontal RecyclerView. bind builds a
 * fresh SelectStoreAdapter on every call, fills it with a copy of the stored list, and attaches
 * it. unbind detaches the adapter from the same RecyclerView. equals and hashCode include the
 * store list on top of super's state, so two models with the same id but different lists compare
 * unequal. The section index is a constant star character.
 */
package de.belnoza.ui.cards.add;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.belnoza.R;

import java.util.ArrayList;
import java.util.List;

public class StoreListEntryFrequentlyAddedStoresModel extends EpoxyModel<LinearLayout> implements SectionIndex {

    private List<FrequentlyAddedStoreModel> frequentlyAddedStores;

    public StoreListEntryFrequentlyAddedStoresModel(long id, List<FrequentlyAddedStoreModel> frequentlyAddedStores) {
        super(id);
        this.frequentlyAddedStores = frequentlyAddedStores;
    }

    @Override
    public void bind(LinearLayout linearLayout) {
        // Relies on the layout from getDefaultLayout containing a RecyclerView with this id; the
        // cast fails on any other view type.
        RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.store_list_frequently_added);

        SelectStoreAdapter adapter = new SelectStoreAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(linearLayout.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Copies the elements into a new raw-typed list, so the adapter gets a list separate from
        // the model's field. Changing one list leaves the other untouched.
        List frequentlyAddedStoreModels = new ArrayList<>(frequentlyAddedStores.size());
        for (FrequentlyAddedStoreModel s : frequentlyAddedStores) {
            frequentlyAddedStoreModels.add(s);
        }

        //update the contents
        adapter.update(frequentlyAddedStoreModels);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void unbind(LinearLayout linearLayout) {
        RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.store_list_frequently_added);
        // Setting the adapter to null detaches it from the row view before Epoxy reuses the layout
        // for another model.
        recyclerView.setAdapter(null);
        super.unbind(linearLayout);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.store_list_entry_frequently_added_stores;
    }


    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof StoreListEntryFrequentlyAddedStoresModel)) {return false;}
        if (!super.equals(o)) {return false;}

        StoreListEntryFrequentlyAddedStoresModel that = (StoreListEntryFrequentlyAddedStoresModel) o;

        // Compares the lists null-safely: two null lists are equal, and a null list never equals a
        // non-null one.
        return frequentlyAddedStores != null ?
                frequentlyAddedStores.equals(that.frequentlyAddedStores) :
                that.frequentlyAddedStores == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the usual 31 multiplier, and counts a null list as 0, matching the null handling in
        // equals.
        result = 31 * result + (frequentlyAddedStores != null ? frequentlyAddedStores.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String getSectionIndex() {
        return "\u2605";
    }
}
