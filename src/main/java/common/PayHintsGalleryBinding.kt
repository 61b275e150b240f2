package common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The views of the pay hints gallery (res/layout/pay_hints_gallery.xml). */
class PayHintsGalleryBinding(@JvmField val root: View, @JvmField val recyclerView: RecyclerView) {
    companion object {
        @JvmStatic
        fun bind(root: View) = PayHintsGalleryBinding(root, root as RecyclerView)
    }
}
