/*
 * Holds the store list rows as Epoxy models with diffing enabled, replaces them all on each
 * update, and gives the scrollbar indicator the section text of models that implement
 * SectionIndex.
 */
package de.belnoza.ui.cards.add;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.turingtechnologies.materialscrollbar.ICustomAdapter;

import java.util.List;

public class SelectStoreAdapter extends EpoxyAdapter implements ICustomAdapter {

    public SelectStoreAdapter() {
        // With diffing enabled, notifyModelsChanged compares models by their ids and refreshes
        // only the rows that changed.
        enableDiffing();
    }

    @Override
    public String getCustomStringForElement(final int position) {
        final EpoxyModel<?> model = models.get(position);
        // Rows that do not implement SectionIndex, such as headers, give empty indicator text.
        if (model instanceof SectionIndex) {
            return ((SectionIndex) model).getSectionIndex();
        }
        return "";
    }

    public void update(final List<EpoxyModel<?>> newModels) {
        // The list is rebuilt first so that notifyModelsChanged can diff the new models against
        // the previous ones.
        models.clear();
        models.addAll(newModels);
        notifyModelsChanged();
    }
}
