package z80

import f70.ListItemContent

/** A row of the method list: the method's id (its path) and how it looks. */
data class MethodListEntry(val id: String, val content: ListItemContent)
