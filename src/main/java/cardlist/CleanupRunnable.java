/*
 * Completion action that clears the owning CardListViewModel's selections when run; with no owner
 * it throws instead of doing nothing.
 */
package cardlist;

import checks.NullChecks;
import reactive.CompletionAction;

public final class CleanupRunnable implements CompletionAction {

    public final CardListViewModel owner;

    public CleanupRunnable(CardListViewModel cardListViewModel) {
        this.owner = cardListViewModel;
    }

    @Override // reactive.CompletionAction
    public final void run() {
        CardListViewModel cardListViewModel = this.owner;
        if (cardListViewModel != null) {
            cardListViewModel.clearSelections();
        } else {
            NullChecks.throwNullParameter("this$0");
            throw null;
        }
    }
}
