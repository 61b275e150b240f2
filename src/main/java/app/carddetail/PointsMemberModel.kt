/*
 * Shows a member level as an Epoxy model. bind writes the localized level name into the title and
 * the localized level into the state text, which it colors with tintColor.
 */
package app.carddetail

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import localization.pickLocalized
import app.model.PointsMemberLevel
import ui.mvi.ViewBindingHolder

internal class PointsMemberModel(
        id: String,
        private val memberLevel: PointsMemberLevel,
        private val tintColor: Int
) : EpoxyModelWithHolder<PointsMemberModel.MemberHolder>() {

    init {
        // The caller's id becomes the Epoxy model id and must be unique within its list.
        id(id)
    }

    class MemberHolder : ViewBindingHolder() {
        val memberLevelTitle by bindView<MaterialTextView>(R.id.card_points_overview_memberlevel_title)
        val memberLevelState by bindView<MaterialTextView>(R.id.card_points_overview_memberlevel_state)
    }

    override fun bind(holder: MemberHolder) {
        holder.memberLevelTitle.text = memberLevel.name.pickLocalized()
        holder.memberLevelState.run {
            text = memberLevel.level.pickLocalized()
            setTextColor(tintColor)
        }
    }

    override fun getDefaultLayout() = R.layout.points_member_item
    override fun createNewHolder(viewParent: ViewParent) = MemberHolder()
}
