/*
 * Holds contact entries, each made of a type, a text and a callback.
 */
package storefinder

import app.storefinder.lambda.ContactType

data class DetailInfo(val contacts: List<Triple<ContactType, String, () -> Unit>>)
