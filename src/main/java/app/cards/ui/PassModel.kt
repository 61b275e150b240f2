package app.cards.ui

import android.graphics.Color
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import app.contrast.ContrastTone
import app.pass.PassPlus
import app.ui.helpers.applyStroke
import colors.ColorContrast
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.card.MaterialCardView
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder

class PassModel(
    val pass: PassPlus,
    val selected: Boolean,
    val onClicked: (View) -> Unit,
    val onLongClicked: () -> Unit,
    val label: String) : EpoxyModelWithHolder<PassModel.PassHolder>() {

  init {
    // The pass path is the Epoxy id, so a pass keeps its identity across list rebuilds and diffing
    // rebinds the same item instead of recreating it.
    id(pass.syncedPass.path.asString())
  }

  override fun getDefaultLayout() = R.layout.rv_pass_item

  /**
   * The selection flag, the pass, the label and the callbacks (plus the base model state) take part,
   * so a change to any of them leads to a rebind.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (PassModel::class.java != other.javaClass) return false
    if (!super.equals(other)) return false
    val otherModel = other as PassModel
    return selected == otherModel.selected && pass.syncedPass.path == otherModel.pass.syncedPass.path &&
        pass == otherModel.pass && label == otherModel.label &&
        onClicked == otherModel.onClicked && onLongClicked == otherModel.onLongClicked
  }

  /**
   * Uses the selection flag and pass path, which equals also compares, so the two stay consistent.
   */
  override fun hashCode() = 31 * (31 * super.hashCode() + pass.syncedPass.path.hashCode()) + if (selected) 1 else 0

  override fun createNewHolder(viewParent: ViewParent): PassHolder = PassHolder()

  override fun bind(holder: PassHolder) = with(holder) {
    val passData = pass.syncedPass.data
    val color = passData.backgroundColor

    storeLogo.apply {
      // For accessibility: the logo is described by the card label.
      contentDescription = label
      setImageBitmap(passData.logoImage)
    }
    headerBg.setBackgroundColor(color)
    // The card stroke follows the pass background color.
    itemRoot.applyStroke(pass.syncedPass.data.backgroundColor)

    val data = pass.syncedPass.data
    // For accessibility: keep the foreground color unless its contrast is low or it is black,
    // then take the label color if it contrasts more, or white on a dark background when both are equal.
    var labelColor = data.foregroundColor
    val backgroundColor = data.backgroundColor
    val foregroundContrast = ColorContrast.ratio(labelColor, backgroundColor)
    // A contrast of exactly 3.0 (or NaN) fails this test, and black text is always re-checked even
    // when its contrast is high.
    if (!(foregroundContrast > 3.0) || labelColor == Color.BLACK) {
      val labelContrast = ColorContrast.ratio(data.labelColor, backgroundColor)
      // Example: foreground and label colors that both give a ratio of 2.0 on a dark background
      // fall back to white.
      if (foregroundContrast == labelContrast && ContrastTone.fromColor(backgroundColor).isDark) {
        labelColor = Color.WHITE
      } else if (!(foregroundContrast > labelContrast)) {
        labelColor = data.labelColor
      }
    }

    labelView.apply {
      setTextColor(labelColor)
      text = label
    }

    selectionMask.visibility = if (selected) View.VISIBLE else View.GONE
    selectionCheckMark.visibility = if (selected) View.VISIBLE else View.GONE

    itemRoot.setOnClickListener { onClicked(itemRoot) }
    itemRoot.setOnLongClickListener {
      onLongClicked()
      // Returning true consumes the long press, so no click follows it.
      true
    }
  }

  class PassHolder : ViewBindingHolder() {

    val itemRoot by bindView<MaterialCardView>(R.id.item_root_layout)
    val labelView by bindView<TextView>(R.id.label)
    val storeLogo by bindView<ImageView>(R.id.store_logo)
    val headerBg by bindView<View>(R.id.header_bg)
    val selectionMask by bindView<View>(R.id.selection_mask)
    val selectionCheckMark by bindView<ImageView>(R.id.selection_check_mark)

  }
}
