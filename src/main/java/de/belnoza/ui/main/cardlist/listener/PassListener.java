package de.belnoza.ui.main.cardlist.listener;

import android.support.annotation.NonNull;
import android.view.View;

import de.belnoza.db.pass.Pass;

public interface PassListener {
    /**
     * Called when a pass has been clicked
     *
     * @param pass the clicked pass
     */
    void onPassClicked(@NonNull Pass pass, @NonNull View clickedView);

    /**
     * The long-click variant. Unlike onPassClicked, it receives no view.
     */
    void onPassLongClicked(@NonNull Pass pass);
}
