/*
 * Holds the Epoxy models of the store list, replaces them wholesale on update, and gives each
 * position a section label for a fast-scroll index.
 */
package de.belnoza.ui.cards.stores;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.ui.cards.add.SectionIndex;

import java.util.List;

import unnamed.CustomStringProvider;

public class SelectStoreAdapter extends EpoxyAdapter implements CustomStringProvider {

    public SelectStoreAdapter() {
        // With diffing on, notifyModelsChanged in update only notifies the positions that differ
        // between the old and new models.
        enableDiffing();
    }

    @Override
    public String getCustomStringForElement(int i) {
        EpoxyModel m = models.get(i);
        // Models that are not a SectionIndex get an empty label.
        return (m instanceof SectionIndex ? ((SectionIndex) m).getSectionIndex() : "");
    }

    public void update(List<EpoxyModel<?>> models) {
        this.models.clear();
        this.models.addAll(models);
        notifyModelsChanged();
    }
}
