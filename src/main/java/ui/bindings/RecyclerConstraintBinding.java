/*
 * Holds a RecyclerView and a ConstraintLayout, taking the recycler first in the constructor; both
 * are stored as given, with no lookup or null check.
 */
package ui.bindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import P2.a_2;

public final class RecyclerConstraintBinding implements a_2 {
    public final ConstraintLayout constraintLayout;
    public final RecyclerView recyclerView;

    public RecyclerConstraintBinding(RecyclerView recyclerView, ConstraintLayout constraintLayout) {
        this.recyclerView = recyclerView;
        this.constraintLayout = constraintLayout;
    }
}
