/*
 * Embeds the view-based SettingsSwitchItemView in Compose. The shared factory creates the view,
 * and the update block re-applies the title, icon, checked state, click handling and subtitle each
 * time it runs. Switch changes reach onChangeListener through a SwitchCheckedListener.
 */
package app.ui.compose

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.views.SwitchCheckedListener

@Composable
fun switchSettingsItem(
    title: Int,
    icon: Int,
    onChangeListener: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: Int? = null,
    checked: Boolean = false
) {
    // Tapping the container toggles the switch, and the listener attached after the state restore
    // reports that as a change.
    AndroidView(
        factory = SwitchItemViewFactory,
        modifier = modifier,
        update = { settingsItemSwitch ->
            val listener = SwitchCheckedListener(onChangeListener)
            val binding = settingsItemSwitch.binding
            binding.title.setText(title)
            binding.icon.setImageResource(icon)
            val switchView = binding.switchView
            // Detach the listener so that restoring the state is not reported as a change
            switchView.setOnCheckedChangeListener(null)
            switchView.isChecked = checked
            switchView.setOnCheckedChangeListener(listener)
            binding.container.setOnClickListener { settingsItemSwitch.binding.switchView.toggle() }
            val subtitleView = binding.subtitle
            if (subtitle == null) {
                // GONE rather than INVISIBLE, so an absent subtitle takes no space.
                subtitleView.visibility = View.GONE
            } else {
                subtitleView.setText(subtitle)
                subtitleView.visibility = View.VISIBLE
            }
        }
    )
}
