/*
 * Undoes the receiver registration made in NavigationItemListener.b: cancel unregisters the stored
 * ActivityViewModelFactory receiver from the stored CategoryListViewModel's context.
 */
package app.nfc;

import logging.Logger;
import o60.l_2;

public final class NfcReceiverDisposable implements b50.e_2 {
    public final CategoryListViewModel categoryListViewModel;
    public final ActivityViewModelFactory activityViewModelFactory;

    public NfcReceiverDisposable(CategoryListViewModel categoryListViewModel, ActivityViewModelFactory activityViewModelFactory) {
        this.categoryListViewModel = categoryListViewModel;
        this.activityViewModelFactory = activityViewModelFactory;
    }

    @Override
    public final void cancel() {
        CategoryListViewModel categoryListViewModel = this.categoryListViewModel;
        // Both fields are checked in turn, under the names "this$0" and "$nfcReceiver", before
        // anything is logged or unregistered.
        if (categoryListViewModel == null) {
            l_2.q("this$0");
            throw null;
        }
        ActivityViewModelFactory activityViewModelFactory = this.activityViewModelFactory;
        if (activityViewModelFactory == null) {
            l_2.q("$nfcReceiver");
            throw null;
        }
        Logger.log("NfcStateService: unregister the receiver");
        // cancel should run at most once per registration, since Android's unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        categoryListViewModel.context.unregisterReceiver(activityViewModelFactory);
    }
}
