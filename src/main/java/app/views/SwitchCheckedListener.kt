package app.views

import android.widget.CompoundButton

class SwitchCheckedListener(
    private val listener: (Boolean) -> (Unit)
) : CompoundButton.OnCheckedChangeListener {
    // Reverts the user's toggle and only reports the requested state to the listener
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Detached first so toggle() does not re-enter this method and flip the switch back again.
        buttonView.setOnCheckedChangeListener(null)
        buttonView.toggle()
        buttonView.setOnCheckedChangeListener(this)
        // The switch keeps its old state; the listener decides whether to change it.
        listener(isChecked)
        return
    }
}
