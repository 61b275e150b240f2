/*
 * An Epoxy model showing one HintState: Epoxy creates a HintEpoxyHolder, which finds the HintView
 * in the hint_epoxy layout, and bind pushes the state into it. Equality and hash cover the id and
 * state, so a changed hint counts as a different model.
 */
package de.belnoza.widgets.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import de.belnoza.widgets.hint.HintState
import de.belnoza.widgets.hint.HintView

class EpoxyHintView(private val id: String, private val hintState: HintState) : EpoxyModelWithHolder<EpoxyHintView.HintEpoxyHolder>() {

    init {
        // Sets the constructor string as the Epoxy model id, which Epoxy uses to match models
        // across list rebuilds.
        id(id)
    }

    override fun createNewHolder(): HintEpoxyHolder {
        return HintEpoxyHolder()
    }

    override fun bind(holder: HintEpoxyHolder) = holder.hitView.setState(hintState)

    override fun getDefaultLayout() = R.layout.hint_epoxy

    /**
     * Equality compares the base model, id and hintState.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as EpoxyHintView

        if (id != other.id) return false
        if (hintState != other.hintState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + hintState.hashCode()
        return result
    }


    inner class HintEpoxyHolder : EpoxyHolder() {
        lateinit var hitView: HintView

        override fun bindView(itemView: View) {
            // Runs before bind uses hitView; until then the lateinit field is unset.
            hitView = itemView.findViewById(R.id.hint)
        }

    }

}
