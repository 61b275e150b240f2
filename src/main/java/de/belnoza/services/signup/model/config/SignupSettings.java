/*
 * Display settings for a signup: whether it appears in the store list and the card list, a sort
 * weight for the card list, and a list of store mapping strings, each read from a snake_case JSON
 * key.
 */
package de.belnoza.services.signup.model.config;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SignupSettings {


    @SerializedName(value = "show_in_store_list")
    private final boolean showInStoreList;

    @SerializedName(value = "show_in_card_list")
    private final boolean showInCardList;

    /**
     * The sort weight is kept as a String, so any numeric ordering has to parse it first.
     */
    @SerializedName(value = "card_list_sort_weight")
    private final String cardListSortWeight;

    /**
     * Mapped from store_list_store_mapping; the getter returns the list itself, not a copy.
     */
    @SerializedName(value = "store_list_store_mapping")
    private final List<String> storeListMapping;

    private SignupSettings(boolean showInStoreList,
                          boolean showInCardList,
                          String cardListSortWeight,
                          List<String> storeListMapping) {

        this.showInStoreList = showInStoreList;
        this.showInCardList = showInCardList;
        this.cardListSortWeight = cardListSortWeight;
        this.storeListMapping = storeListMapping;
    }


    public String getCardListSortWeight() {
        return cardListSortWeight;
    }

    public List<String> getStoreListMapping() {
        return storeListMapping;
    }

    public boolean isShowInCardList() {
        return showInCardList;
    }

    public boolean isShowInStoreList() {
        return showInStoreList;
    }
}
