package sharing

/**
 * A value the user can copy to the clipboard: label names it (clip label and confirmation text),
 * content is the copied text.
 */
data class CopyableValue(val label: String, val content: String)
