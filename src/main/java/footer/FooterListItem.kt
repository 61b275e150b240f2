package footer

import app.asset.LocalizedText

/** The text at the end of the pay overview. */
data class FooterListItem(val text: LocalizedText)
