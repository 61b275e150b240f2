package de.belnoza.ui.cards.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.o_2

/**
 * Enables a flag on the LinearLayoutManager of the RecyclerView it gets attached to.
 */
class StackFromEndModel :
    o_2() {
    @JvmField var controller: CardDetailViewState? = null

    init {
        R()
    }

    override fun t(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        // A null or non-linear layout manager fails this check, so the RecyclerView is then left
        // unchanged.
        if (layoutManager is LinearLayoutManager) {
            layoutManager.H2(true)
        }
    }
}
