/*
 * Undoes each user toggle without re-triggering itself, by detaching, toggling back and
 * reattaching, then passes the requested state to onChecked.
 */
package app.account.clicks

import android.widget.CompoundButton

class CheckedChangeListener constructor(val onChecked: (Boolean) -> (Unit)) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        buttonView.setOnCheckedChangeListener(null)
        buttonView.toggle()
        buttonView.setOnCheckedChangeListener(this)
        onChecked(isChecked)
    }
}
