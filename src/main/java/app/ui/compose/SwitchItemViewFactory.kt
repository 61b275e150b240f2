/*
 * A single shared factory function that creates a new SettingsSwitchItemView for each context it
 * receives.
 */
package app.ui.compose

import android.content.Context
import app.views.SettingsSwitchItemView

object SwitchItemViewFactory : (Context) -> SettingsSwitchItemView {

    override fun invoke(context: Context): SettingsSwitchItemView {
        return SettingsSwitchItemView(context)
    }
}
