package y00

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.asset.LocalizedText
import app.payment.form.DrawableWithAction
import app.payment.form.DrawableWithTransparency
import app.payment.form.FundingSourceItemState
import app.payment.form.FundingSourceItemView
import app.payment.form.StyledText
import app.ui.drawable.DrawableSpec
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.pay.R
import z80.MethodListEntry

/** Told when a row of a method list is chosen, or its remove icon is tapped. */
interface MethodListListener {
    fun onMethodChosen(id: String)
    fun onMethodRemoved(id: String)
}

/** A line between two sections of a list. */
class SectionDividerModel(index: Int) : EpoxyModel<View>() {
    init {
        id("section_divider_$index")
    }

    override fun getDefaultLayout() = R.layout.pay_list_section_divider
}

/**
 * The rows of one section of the method list. A row tells the screen's view model (the
 * [MethodListListener] the activity offers) when it is chosen; a disabled row shows faded and
 * can't be chosen.
 */
class MethodListModel(private val entries: List<MethodListEntry>) : EpoxyModel<View>() {
    init {
        id("method_list_" + entries.joinToString { it.id })
    }

    override fun getDefaultLayout() = R.layout.pay_method_list

    override fun bind(view: View) {
        val list = view as LinearLayout
        list.removeAllViews()
        val listener = (view.context as? MethodListListenerHost)?.methodListListener
        entries.forEach { entry ->
            val row = LayoutInflater.from(view.context).inflate(R.layout.pay_method_list_item, list, false) as FundingSourceItemView
            val content = entry.content
            row.setFundingSourceItemState(
                FundingSourceItemState(
                    title = StyledText(content.title.text, content.title.color),
                    subtitle = content.subtitle?.let { StyledText(it.text, it.color) },
                    drawableWithTransparency = DrawableWithTransparency(
                        DrawableSpec.ResDrawable(content.icon, null), if (content.enabled) OPAQUE else FADED
                    ),
                    drawableWithAction = if (content.removable) DrawableWithAction(
                        DrawableSpec.ResDrawable(de.belnoza.belnoza.R.drawable.ic_funding_source_action, null)
                    ) { listener?.onMethodRemoved(entry.id) } else null,
                    onClick = if (content.enabled) ({ listener?.onMethodChosen(entry.id) }) else null,
                )
            )
            row.isEnabled = content.enabled
            list.addView(row)
        }
    }

    private companion object {
        const val OPAQUE = 255
        const val FADED = 97
    }
}

/** A screen that shows method lists. */
interface MethodListListenerHost {
    val methodListListener: MethodListListener
}
