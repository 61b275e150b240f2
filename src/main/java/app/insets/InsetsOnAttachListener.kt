/*
 * On attach, unregisters itself and then requests insets, so the request fires once per
 * registration.
 */
package app.insets

import android.view.View

class InsetsOnAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        view.removeOnAttachStateChangeListener(this)
        view.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}
