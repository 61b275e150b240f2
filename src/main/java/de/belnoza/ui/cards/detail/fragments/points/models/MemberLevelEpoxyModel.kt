/*
 * Shows one member level as a list row, putting the level's localized title and state into two
 * text views of its layout. The constructor passes the id to the base model, the holder's views
 * are bound by their view ids, and bind copies the level's text into them. Equality and hashing
 * depend on the id and the member level, on top of the base model's own result.
 */
package de.belnoza.ui.cards.detail.fragments.points.models

import android.widget.TextView

import butterknife.BindView

import common.BaseEpoxyHolder
import common.BaseEpoxyModel
import common.MemberLevel
import common.localize
import de.belnoza.R

class MemberLevelEpoxyModel(
    private val id: String,
    private val memberLevel: MemberLevel
) : BaseEpoxyModel<MemberLevelEpoxyModel.PointsMemberLevelHolder>(){

    init {
        // The id is set while the model is built, before any bind or comparison can use it.
        this.id(id)
    }

    override fun getDefaultLayout(): Int = R.layout.model_point_card_member_level

    override fun bind(holder: PointsMemberLevelHolder) {
        holder.bindHolder()
    }

    override fun createNewHolder(): PointsMemberLevelHolder {
        return PointsMemberLevelHolder()
    }

    private fun PointsMemberLevelHolder.bindHolder() {
        title.text = memberLevel.title.localize()
        state.text = memberLevel.state.localize()
    }

    inner class PointsMemberLevelHolder : BaseEpoxyHolder() {
        @BindView(R.id.memberLevelText)
        lateinit var title: TextView
        @BindView(R.id.textView7)
        lateinit var state: TextView
    }

    /**
     * Models are equal only when they have the same class, the base comparison agrees, and both id
     * and memberLevel match; hashCode mixes the same two fields into the base hash so equal models
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as MemberLevelEpoxyModel

        if (id != other.id) return false
        if (memberLevel != other.memberLevel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + memberLevel.hashCode()
        return result
    }
}
