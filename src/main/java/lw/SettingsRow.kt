package lw

import androidx.annotation.StringRes

/**
 * One row of the payment card settings: its [title], an optional [subtitle], and what a click does.
 */
data class SettingsRow(
    val id: String,
    @StringRes val title: Int,
    @StringRes val subtitle: Int? = null,
    val onClick: () -> Unit
)
