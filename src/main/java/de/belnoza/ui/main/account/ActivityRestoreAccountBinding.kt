package de.belnoza.ui.main.account

import android.widget.ProgressBar
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

/**
 * The views of layout activity_restore_account that RestoreAccountActivity fills.
 */
class ActivityRestoreAccountBinding(
    val hintView: HintView,
    val progress: ProgressBar,
    val progressMessage: MaterialTextView,
    val verifyView: VerifyNumberView,
)
