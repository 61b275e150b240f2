package app.databinding

import com.google.android.material.textview.MaterialTextView

/**
 * View binding of the invalid installation screen: the text view that shows the message.
 */
class InvalidInstallationBinding(val messageView: MaterialTextView)
