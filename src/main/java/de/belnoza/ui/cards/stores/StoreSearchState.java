/*
 * Records how the user has used the store search: whether the index was used, whether they
 * scrolled, and the last non-empty search term. The search term and the searched flag only move
 * forward, because an empty term leaves both unchanged.
 */
package de.belnoza.ui.cards.stores;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class StoreSearchState {

    /**
     * Stays null until setHasUsedIndex is called, so callers of the getter must handle null as
     * well as true and false.
     */
    private Boolean hasUsedIndex = null;

    @Nullable
    private String persistedSearchTerm = null;

    private boolean hasScrolled = false;

    private boolean hasUsedSearch = false;

    public Boolean getHasUsedIndex() {
        return this.hasUsedIndex;
    }

    @Nullable
    public String getPersistedSearchTerm() {
        return persistedSearchTerm;
    }

    public boolean hasSearched() {
        return hasUsedSearch;
    }

    public void setHasUsedIndex(Boolean hasUsedIndex) {
        this.hasUsedIndex = hasUsedIndex;
    }

    public boolean isHasScrolled() {
        return hasScrolled;
    }

    void setHasScrolled(boolean hasScrolled) {
        this.hasScrolled = hasScrolled;
    }

    /**
     * Example: updateSearchTerm("ab") and then updateSearchTerm("") keeps "ab" as the persisted
     * term, and hasSearched() stays true.
     */
    void updateSearchTerm(String activeSearchTerm) {
        if(!TextUtils.isEmpty(activeSearchTerm)) {
            this.persistedSearchTerm = activeSearchTerm;
        }
        if(!hasUsedSearch && !TextUtils.isEmpty(activeSearchTerm)) {
            hasUsedSearch = true;
        }
    }


}
