/*
 * Snapshot of what the card list shows: its Epoxy models, the action mode state and whether
 * sorting is enabled. The fields are final, and equals and hashCode cover all three fields.
 */
package de.belnoza.ui.main.cardlist.presenter;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Collection;

public class CardListViewState {

    private final Collection<EpoxyModel<?>> models;
    private final ActionModeState actionmodeState;
    private final boolean sortingEnabled;

    /**
     * Package-private, so only code in the presenter package creates states; the collection
     * reference is stored as passed in.
     */
    CardListViewState(Collection<EpoxyModel<?>> models, ActionModeState actionModeState, boolean sortingEnabled) {
        this.models = models;
        this.actionmodeState = actionModeState;
        this.sortingEnabled = sortingEnabled;
    }

    public ActionModeState getActionModeState() {
        return actionmodeState;
    }

    public Collection<? extends EpoxyModel<?>> getModels() {
        return models;
    }

    /**
     * Looks only at the models, e.g. no models with sorting enabled still counts as empty.
     */
    public boolean isEmpty() {
        return models.isEmpty();
    }

    public boolean isSortingEnabled() {
        return sortingEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardListViewState that = (CardListViewState) o;

        if (sortingEnabled != that.sortingEnabled) return false;
        // Treats two null action mode states as equal and one null as a mismatch.
        if (actionmodeState != null ? !actionmodeState.equals(that.actionmodeState) : that.actionmodeState != null)
            return false;
        // Delegates to the collection's own equals, so whether model order matters depends on the
        // collection type passed in.
        return models != null ? models.equals(that.models) : that.models == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, with null counted as 0, so equal
        // states hash alike.
        int result = actionmodeState != null ? actionmodeState.hashCode() : 0;
        result = 31 * result + (sortingEnabled ? 1 : 0);
        result = 31 * result + (models != null ? models.hashCode() : 0);
        return result;
    }
}
