/*
 * Picks a fragment for the empty card list from a cohort number.
 */
package de.belnoza.ui.main.emptycardlist;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.ui.main.emptycardlist.abtestcardadd.EmptyCardListFragmentPinterest;

public class EmptyCardListHelper {

    public static BaseFragment createFragment(int cohort) {
        // Cohorts 1 and 2 both get EmptyCardListFragmentPinterest. Cohort 0 and any other value,
        // negatives included, get EmptyCardListFragment, and each call makes a new instance.
        switch (cohort) {
            case 0:
                return new EmptyCardListFragment();
            case 1:
                return new EmptyCardListFragmentPinterest();
            case 2:
                return new EmptyCardListFragmentPinterest();
            default:
                return new EmptyCardListFragment();
        }
    }

}
