/*
 * Epoxy adapter for the provider list that swaps in whole model lists and supplies a per-row label
 * from models implementing SectionIndex.
 */
package de.belnoza.ui.cards.stores;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.ui.cards.add.SectionIndex;

import java.util.List;

import unnamed.CustomStringAdapter;

public class SelectProviderAdapter extends EpoxyAdapter implements CustomStringAdapter {
    public SelectProviderAdapter() {
        enableDiffing();
    }

    @Override
    public String getCustomStringForElement(int position) {
        EpoxyModel<?> model = models.get(position);
        if (model instanceof SectionIndex) {
            return ((SectionIndex) model).getSectionIndex();
        }
        return "";
    }

    /**
     * Replaces every model, then notifyModelsChanged lets the diffing enabled in the constructor
     * compute which rows changed.
     */
    public void update(final List<EpoxyModel<?>> newModels) {
        models.clear();
        models.addAll(newModels);
        notifyModelsChanged();
    }
}
