/*
 * Shows one member level as an Epoxy row. The level's name becomes the title, and its level text,
 * tinted with the given colour, becomes the description; both are localized with pickLocalized.
 */
package app.card.login

import android.view.ViewParent
import app.base.BaseViewHolder
import app.model.PointsMemberLevel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import app.localization.pickLocalized
import de.belnoza.belnoza.R

class MemberLevelModel(
    id: String,
    private val memberLevel: PointsMemberLevel,
    private val tintColor: Int
) : EpoxyModelWithHolder<MemberLevelModel.MemberLevelHolder>() {

    /**
     * The caller's id is set at construction so Epoxy can tell rows apart when diffing.
     */
    init {
        id(id)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.model_card_detail_points_member_level
    }

    override fun createNewHolder(viewParent: ViewParent): MemberLevelHolder {
        return MemberLevelHolder()
    }

    override fun bind(holder: MemberLevelHolder) {
        // A null name or level sets null text, which empties whatever a reused view showed before.
        holder.titleView.value.text = memberLevel.name?.let { pickLocalized(it) }

        holder.descriptionView.value.text = memberLevel.level?.let { pickLocalized(it) }
        holder.descriptionView.value.setTextColor(tintColor)
    }

    class MemberLevelHolder : BaseViewHolder() {
        val titleView = bind<MaterialTextView>(R.id.points_member_level_title)
        val descriptionView = bind<MaterialTextView>(R.id.points_member_level_description)
    }
}
