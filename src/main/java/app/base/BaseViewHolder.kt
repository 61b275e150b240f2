package app.base

import android.view.View
import ui.mvi.ViewBindingHolder

/**
 * Epoxy holder whose views are looked up lazily by id after the holder is bound.
 */
open class BaseViewHolder : ViewBindingHolder() {
    fun <T : View> findView(id: Int) = bind<T>(id)
}
