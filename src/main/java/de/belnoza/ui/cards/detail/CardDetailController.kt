/*
 * Controller holding the add-another-card callback and an optional screen state that stays null
 * until a caller assigns it.
 */
package de.belnoza.ui.cards.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.o_2

class CardDetailController(
    val onAddAnotherCard: () -> Unit,
) : o_2() {

    var viewModelHolder: CardDetailViewState? = null

    init {
        Q()
    }

    /**
     * Acts only when the list uses a LinearLayoutManager; any other layout manager is left
     * untouched.
     */
    override fun t(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? LinearLayoutManager)?.I2(true)
    }
}
