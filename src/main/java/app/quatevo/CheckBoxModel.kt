/*
 * Epoxy list row that shows a labelled checkbox. Both the label text and the checkbox button are
 * tinted with the style provider's text color. bind copies the label and the checked flag into the
 * holder's views, and it sends each checkbox click to onCheckedChange. equals and hashCode use
 * only text and checked, so Epoxy rebinds the row when either of those changes.
 */
package app.quatevo

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat
import app.base.BaseViewHolder
import app.coupon.CouponDetailState
import de.belnoza.belnoza.R
import com.airbnb.epoxy.EpoxyModelWithHolder

internal class CheckBoxModel(
    private val text: String,
    private val checked: Boolean,
    private val styleProvider: CouponDetailState,
    val onCheckedChange: (Boolean) -> Unit
) : EpoxyModelWithHolder<CheckBoxModel.CheckBoxHolder>() {

    init {
        // The label text is the Epoxy id, so two rows with the same text get the same id.
        id(text)
    }

    override fun getDefaultLayout(): Int = R.layout.list_item_checkbox

    override fun createNewHolder(parent: ViewParent): CheckBoxHolder {
        return CheckBoxHolder()
    }

    override fun bind(holder: CheckBoxHolder) {
        holder.rootView.setOnClickListener(CouponStateHandler(holder, this, holder))

        val colors = ColorStateList.valueOf(styleProvider.textColor())

        holder.label.apply {
            setTextColor(colors)

            this.text = this@CheckBoxModel.text
        }

        holder.checkBox.isChecked = checked

        // By the time the click listener runs, the checkbox has already toggled, so the callback
        // receives the new state.
        holder.checkBox.setOnClickListener {
            onCheckedChange(holder.checkBox.isChecked)
        }

        CompoundButtonCompat.setButtonTintList(holder.checkBox, colors)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // styleProvider and onCheckedChange are left out of equality, so a change to only those
        // does not count as a model change.
        if (!super.equals(other)) return false

        other as CheckBoxModel

        if (text != other.text) return false
        return checked == other.checked
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + checked.hashCode()
        return result
    }

    class CheckBoxHolder : BaseViewHolder() {
        /**
         * Bound as a plain View and cast on each read through the checkBox getter.
         */
        private val checkBoxView by bind<View>(R.id.check_box)
        val label by bind<TextView>(R.id.check_box_text)

        val checkBox: AppCompatCheckBox
            get() = checkBoxView as AppCompatCheckBox
    }
}
