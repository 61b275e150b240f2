/*
 * Binds a header string into a MaterialTextView. Inside a staggered grid, it also marks the view
 * as full span so the header stretches across every column.
 */
package ui.models

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.v_2
import com.google.android.material.textview.MaterialTextView

class TextHeaderModel(
    id: String,
    val text: String
) : v_2<MaterialTextView>()
{
    init
    {
        h(id)
    }

    override fun f(totalSpanCount: Int) = totalSpanCount

    override fun a(view: MaterialTextView)
    {
        view.text = text

        view.layoutParams.let {
            // Other layout managers' params lack isFullSpan and are left untouched.
            if (it is StaggeredGridLayoutManager.LayoutParams)
                it.isFullSpan = true
        }
    }

    // layout resource of the header view
    override fun e(): Int = 2131493099
}
