/*
 * Embeds an inflated settings row in Compose whose title and icon are always the same. Each update
 * pass syncs the toggle to checked, rewires the callbacks and shows the subtitle only when a
 * resource id is given.
 */
package app.ui.compose

import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.R
import app.account.clicks.CheckedChangeListener
import app.account.clicks.ToggleClickListener

@Composable
fun SettingsSwitchItem(
    onChangeListener: (Boolean) -> Unit,
    modifier: Modifier,
    @StringRes subtitleResId: Int?,
    checked: Boolean,
) = AndroidView(factory = ContextFactory.factory, modifier = modifier, update = {
    with(it.binding) {
        title.setText(R.string.Gps_title)
        icon.setImageResource(R.drawable.nearby)
        toggle.run {
            // Removing the listener first keeps setChecked from reporting this programmatic change
            // to onChangeListener, and reattaching it afterwards picks up the latest callback.
            setOnCheckedChangeListener(null)
            setChecked(checked)
            setOnCheckedChangeListener(CheckedChangeListener(onChangeListener))
        }
        container.setOnClickListener(ToggleClickListener(it, 0))
        subtitle.run {
            if (subtitleResId == null) setVisibility(View.GONE)
            else {
                setText(subtitleResId)
                setVisibility(View.VISIBLE)
            }
        }
    }
})
