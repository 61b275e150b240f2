/*
 * Sorts card lists by the user's saved ordering preference. sortCards sorts the list with the
 * comparator from getComparatorPersistedOrderingMode. That method reads the stored sort-order
 * string from shared preferences and passes it to getComparatorOrderingMode, which maps it to a
 * CardOrderingMode by matching it against string resources.
 */
package de.belnoza.util.transitions;

import android.content.Context;
import android.support.annotation.NonNull;

import de.belnoza.services.cards.CardComparator;
import de.belnoza.services.cards.CardOrderingMode;
import de.belnoza.services.cards.CardWithProfile;
import de.belnoza.services.logging.Lg;
import de.belnoza.belnoza.R;
import de.belnoza.util.SharedPrefHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CardHelper {

    public static void sortCards(@NonNull List<CardWithProfile> cards,
            @NonNull Context context) {
        Lg.d("Sorting " + cards.size() + " cards.");
        // Collections.sort sorts in place and is stable, so the caller's list must be modifiable,
        // and cards that compare equal keep their relative order.
        Collections.sort(cards, getComparatorPersistedOrderingMode(context));
    }

    public static Comparator<CardWithProfile> getComparatorPersistedOrderingMode(
            @NonNull Context context) {
        String sortOrder = SharedPrefHelper
                .loadString(context.getString(R.string.preferences_card_sort_order), context);
        return getComparatorOrderingMode(context, sortOrder);
    }

    @NonNull
    public static Comparator<CardWithProfile> getComparatorOrderingMode(@NonNull Context context,
            String sortOrder) {
        // NAME is the fallback: a null sortOrder, or a string that equals none of the three
        // resource texts, yields a NAME comparator.
        CardOrderingMode currentSortOrder = CardOrderingMode.NAME;
        if (sortOrder != null) {
            // Matching uses exact equality with the resource text, so a stored value equal to the
            // order_by_last_used text selects LAST_USED, while any other spelling falls back to
            // NAME.
            if (sortOrder.equals(context.getString(R.string.order_by_name))) {
                currentSortOrder = CardOrderingMode.NAME;
            } else if (sortOrder.equals(context.getString(R.string.order_by_frequency))) {
                currentSortOrder = CardOrderingMode.FREQUENCY;
            } else if (sortOrder.equals(context.getString(R.string.order_by_last_used))) {
                currentSortOrder = CardOrderingMode.LAST_USED;
            }
        }

        Lg.d("CardListFragment: CardComparator created");
        return new CardComparator<>(currentSortOrder);
    }

}
