/*
 * Provides a factory lambda that builds a SwitchRowView from a Context.
 */
package app.ui.compose

import android.content.Context
import app.account.clicks.SwitchRowView

val switchRowViewFactory: (Context) -> SwitchRowView = { context -> SwitchRowView(context) }
